/*
 * Checks and requests the app's notification permission for NotificationRequest. isGranted picks a
 * check by API level and logs each check and its outcome through PermissionReporter.
 * checkPermission turns that result into onGranted or onDenied, createNotificationRequest builds
 * and immediately starts a request, and openSettings opens a settings screen chosen by API level.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galdetix.epermission.base.SPermissionHelper;
import com.galdetix.epermission.callback.SPermissionCallback;
import com.galdetix.epermission.log.AppOpsChecker;
import com.galdetix.epermission.log.PermissionReporter;

public class NotificationHelper extends SPermissionHelper {

    public NotificationHelper(Context context) {
        super(context);
    }
    /**
     * Returns the started NotificationRequest as an Object because the class extends the raw
     * SPermissionHelper.
     */
    @Override
    public Object createRequest(
            SPermissionCallback callback) {
        return createNotificationRequest(callback);
    }
    @Override
    public boolean isGranted() {
        PermissionReporter.reportNotificationCheck(context);
        boolean isGranted;
        // On API 24 and later the NotificationManager answer is used, and a null context or a
        // missing service counts as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            NotificationManager notificationManager = null;
            if (context != null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            if(notificationManager == null) {
                isGranted = false;
            } else {
                isGranted = notificationManager.areNotificationsEnabled();
            }
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            isGranted = AppOpsChecker.checkOp(context, "OP_POST_NOTIFICATION");
        }else {
            isGranted = true;
        }
        if (isGranted) {
            PermissionReporter.reportNotificationEnabled(context);
        } else {
            PermissionReporter.reportNotificationDisabled(context);
        }
        return isGranted;
    }

    /**
     * Calls isGranted, which logs a check again, then reports success or failure before invoking
     * the callback; a null callback does nothing.
     */
    @Override
    public void checkPermission(SPermissionCallback callback) {
        if (callback == null) { return; }
        if (isGranted()) {
            // If onGranted throws, the exception is swallowed and onDenied is called, so one
            // callback can receive both calls.
            try {
                PermissionReporter.reportNotificationRequestSuccess(context);
                callback.onGranted();
            }catch (Exception e){
                callback.onDenied();
            }
        }else{
            PermissionReporter.reportNotificationRequestFailure(context);
            callback.onDenied();
        }
    }

    /**
     * The request is started before it is returned, so a callback may already be posted when the
     * caller receives it.
     */
    public NotificationRequest createNotificationRequest(SPermissionCallback callback) {
        NotificationRequest permissionRequest = new NotificationRequest(this);
        permissionRequest.setCallback(callback);
        permissionRequest.request();
        return permissionRequest;
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        // A null activity or a negative request code does nothing.
        if (activity == null || requestCode < 0) { return;}

        // Any failure to start the settings activity is silently ignored.
        try{
            // API 26 and later open this app's own notification settings page, named by the
            // package extra. Older versions fall back to the app details page through a package
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                activity.startActivityForResult(intent, requestCode);
            } else {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }

        }catch (Exception ignore){
        }
    }
}
