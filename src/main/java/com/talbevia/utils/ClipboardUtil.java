/*
 * Reads and writes the system clipboard and decides whether its text is a new URL worth offering.
 * takeClipboardUrl and peekClipboardUrl share the same filters: the text must be non-empty, a
 * valid URL, unequal to a reference URL in default preferences and unequal to the value stored
 * under the caller's key. Only takeClipboardUrl records the text under that key, so each URL is
 * taken once per key. saveClipboardUrl stores the reference URL that takeClipboardUrl then
 * ignores.
 */
package com.talbevia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.talbevia.app.Browser;

public class ClipboardUtil {
    private static final String TAG = "ClipboardUtil";

    /**
     * Returns a clipboard URL at most once per key. After a successful return the text is stored
     * under key, so calling again with the same clipboard gives "" until the clipboard changes.
     */
    public static String takeClipboardUrl(Context context, String key) {
        CharSequence clipboardText = getClipboardText(context, null);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String clipboardInternal = sharedPreferences.getString("CLIPBOARD_URL_INTERNAL", "");
        // Text equal to the URL saved by saveClipboardUrl is treated as empty, so a URL saved
        // there is never offered back.
        String text = (clipboardText == null || clipboardText.length() <= 0 || TextUtils.equals(clipboardText, clipboardInternal)) ? "" : clipboardText.toString();
        if (TextUtils.isEmpty(text) || !URLUtil.isValidUrl(text)) {
            return "";
        }
        String keyClipboard = sharedPreferences.getString(key, null);
        if (keyClipboard != null && TextUtils.equals(keyClipboard, text)) {
            return "";
        }
        // commit is synchronous, so a call made right after already sees the stored text and
        // returns "".
        sharedPreferences.edit().putString(key, text).commit();
        return clipboardText.toString();
    }

    /**
     * Uses the same filters as takeClipboardUrl but compares against the
     * last_shown_url_in_quick_address_bar preference and writes nothing, so repeated calls keep
     * returning the same URL.
     */
    public static String peekClipboardUrl(Context context, String key) {
        CharSequence clipboardText = getClipboardText(context, null);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lastClipboard = sharedPreferences.getString("last_shown_url_in_quick_address_bar", "");
        String text = (clipboardText == null || clipboardText.length() <= 0 || TextUtils.equals(clipboardText, lastClipboard)) ? "" : clipboardText.toString();
        if (TextUtils.isEmpty(text) || !URLUtil.isValidUrl(text)) {
            return "";
        }
        String keyClipboard = sharedPreferences.getString(key, null);
        if (keyClipboard != null && TextUtils.equals(keyClipboard, text)) {
            return "";
        }
        return clipboardText.toString();
    }

    public static void saveClipboardUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // apply writes to disk in the background, but readers of the same preferences see the
        // value at once.
        PreferenceManager.getDefaultSharedPreferences(Browser.getApplication()).edit().putString("CLIPBOARD_URL_INTERNAL", url).apply();
    }

    public static void copyToClipboard(Context mContext, CharSequence clipboard) {
        if (mContext == null || TextUtils.isEmpty(clipboard)) {
            return;
        }
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // The clip has a null label and holds the text as its only item.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, clipboard));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of the primary clip's last item. It falls back to the passed clipboard
     * value when there is no context, no clip, no items or an exception. The item text itself can
     * be null for an item without text.
     */
    public static CharSequence getClipboardText(Context mContext, CharSequence clipboard) {
        if (mContext == null) {
            return clipboard;
        }
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    clipboard = clipData.getItemAt(clipData.getItemCount() - 1).getText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clipboard;
    }
}
