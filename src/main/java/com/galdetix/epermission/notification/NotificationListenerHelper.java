/*
 * Checks and requests notification listener access for NotificationListenerRequest. isGranted
 * reads the secure setting that lists enabled listener components, looks for one in this app's
 * package, and logs the check and its outcome. checkPermission maps that result to the callback,
 * and openSettings opens the listener settings screen.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.galdetix.epermission.base.SPermissionHelper;
import com.galdetix.epermission.callback.SPermissionCallback;
import com.galdetix.epermission.log.PermissionReporter;

public class NotificationListenerHelper extends SPermissionHelper {

    public NotificationListenerHelper(Context context) {
        super(context);
    }
    @Override
    public Object createRequest(
            SPermissionCallback callback) {
        return createNotificationListenerRequest(callback);
    }
    @Override
    public boolean isGranted() {
        // A null context or an API below 18 counts as granted and returns before any reporting.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            return true;
        }
        PermissionReporter.reportNotificationListenerCheck(context);

        // The setting holds flattened component names separated by colons; an empty or missing
        // value leaves the result false.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        boolean permissionGranted = false;
        if (!TextUtils.isEmpty(flat)) {
            String[] names = flat.split(":");
            String packageName = context.getPackageName();

            // Example: for "com.a/.L:com.b/.M" with package com.b, the second entry unflattens to
            // package com.b and the loop stops as granted. Entries that fail to parse give null
            // and are skipped.
            for (String name : names) {
                ComponentName componentName = ComponentName.unflattenFromString(name);
                if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                    permissionGranted = true;
                    break;
                }
            }
        }

        if (permissionGranted) {
            PermissionReporter.reportNotificationListenerEnabled(context);
        } else {
            PermissionReporter.reportNotificationListenerDisabled(context);
        }
        return permissionGranted;
    }

    /**
     * Starts the request before returning it, so the granted check has already run.
     */
    public NotificationListenerRequest createNotificationListenerRequest(SPermissionCallback callback) {
        NotificationListenerRequest permissionRequest = new NotificationListenerRequest(this);
        permissionRequest.setCallback(callback);
        permissionRequest.request();
        return permissionRequest;
    }

    /**
     * A null callback is ignored, and an exception thrown by onGranted is turned into onDenied.
     */
    @Override
    public void checkPermission(SPermissionCallback callback) {
        if (callback == null) { return; }
        if (isGranted()) {
            try {
                PermissionReporter.reportNotificationListenerRequestSuccess(context);
                callback.onGranted();
            }catch (Exception e){
                callback.onDenied();
            }
        } else {
            PermissionReporter.reportNotificationListenerRequestFailure(context);
            callback.onDenied();
        }
    }

    /**
     * Does nothing for a null activity, a negative request code or an API below 18, and swallows
     * any failure to start the settings screen.
     */
    @Override
    public void openSettings(Activity activity, int requestCode) {
        try {
            if (activity == null || requestCode < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
        } catch (Exception ignore) {
        }
    }
}
