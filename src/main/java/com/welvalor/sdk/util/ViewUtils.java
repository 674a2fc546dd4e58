/*
 * Small helpers that need only a Context: deleting files, checking connectivity, opening a contact
 * link, copying text and hiding the keyboard.
 */
package com.welvalor.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class ViewUtils {

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The result of delete is ignored, so a missing file is not an error.
            new File(path).delete();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both read as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the contact, a link such as a chat app's join address; false when there is none or no
     * app takes it.
     */
    public static boolean openContact(Context context, String contact) {
        // Text without a scheme, such as plain digits, is refused before any intent is built.
        if (TextUtils.isEmpty(contact) || Uri.parse(contact).getScheme() == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact));
            // The context may not be an activity, and starting an activity from any other context
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null && text != null) {
            // The clip label is null, and null text is ignored.
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // The view supplies the window token; a null view does nothing.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
