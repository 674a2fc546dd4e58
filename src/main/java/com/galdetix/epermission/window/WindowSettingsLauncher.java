package com.galdetix.epermission.window;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the overlay ("draw over other apps") page for this app, or the app details page where
 * that page is missing.
 */
public class WindowSettingsLauncher {

    public static void launch(Activity activity, int requestCode) {
        if (activity == null || requestCode < 0) {
            return;
        }
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), requestCode);
        } catch (Exception e) {
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri), requestCode);
            } catch (Exception ignore) {
            }
        }
    }
}
