/*
 * Checks and requests permission to draw overlay windows for WindowRequest. isGranted needs two
 * checks to pass, a system permission query and a trial overlay dialog, and it logs the check and
 * its outcome. checkPermission maps the result to the callback, createWindowRequest builds and
 * starts a request, and openSettings delegates to WindowSettingsLauncher.
 */
package com.galdetix.epermission.window;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.reflect.Method;

import com.galdetix.epermission.base.SPermissionHelper;
import com.galdetix.epermission.callback.SPermissionCallback;
import com.galdetix.epermission.log.OverlayFailureReporter;
import com.galdetix.epermission.log.PermissionReporter;

public class WindowHelper extends SPermissionHelper {

    public WindowHelper(Context context) {
        super(context);
    }
    /**
     * Returns the started WindowRequest as an Object because the class extends the raw
     * SPermissionHelper.
     */
    @Override
    public Object createRequest(SPermissionCallback callback) {
        return createWindowRequest(callback);
    }
    @Override
    public boolean isGranted() {
        PermissionReporter.reportWindowCheck(context);

        boolean isGranted;
        // The && short-circuits, so the trial dialog is only shown after the permission query has
        // passed.
        if (hasOverlayPermission(context) && canShowOverlay(context)) {
            isGranted = true;
        } else {
            isGranted = false;
        }
        if (isGranted) {
            PermissionReporter.reportWindowEnabled(context);
        } else {
            PermissionReporter.reportWindowDisabled(context);
        }
        return isGranted;
    }

    public WindowRequest createWindowRequest(SPermissionCallback callback) {
        WindowRequest permissionRequest = new WindowRequest(this);
        permissionRequest.setCallback(callback);
        permissionRequest.request();
        return permissionRequest;
    }

    /**
     * Runs isGranted again, which may briefly show and dismiss the trial dialog, then reports
     * success or failure. An exception from onGranted leads to onDenied.
     */
    @Override
    public void checkPermission(SPermissionCallback callback) {
        if (callback == null) { return; }
        if (isGranted()) {
            try {
                PermissionReporter.reportWindowRequestSuccess(context);
                callback.onGranted();
            }catch (Exception e){
                callback.onDenied();
            }
        } else {
            PermissionReporter.reportWindowRequestFailure(context);
            callback.onDenied();
        }
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        WindowSettingsLauncher.launch(activity, requestCode);
    }

    private boolean hasOverlayPermission(Context context) {
        // API 23 and later use Settings.canDrawOverlays. API 18 to 22 call
        // AppOpsManager.checkOpNoThrow by reflection with the calling uid and package. Anything
        // older counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            try {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method method = AppOpsManager.class.getDeclaredMethod(
                        "checkOpNoThrow", int.class, int.class, String.class);
                // 24 为 OP_SYSTEM_ALERT_WINDOW
                int result = ((Integer) method.invoke(manager, 24, Binder.getCallingUid(),
                        context.getPackageName()));
                // Only MODE_ALLOWED counts as granted; every other mode returns false.
                return (result == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e){
                // Any failure in the reflective lookup or call is printed and treated as granted.
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    // 尝试弹出悬浮窗类型的对话框，能显示才算权限可用
    private boolean canShowOverlay(Context context){
        if (context == null){
            return false;
        }
        // The translucent dialog is typed as an overlay window: TYPE_APPLICATION_OVERLAY from API
        // 26 and TYPE_SYSTEM_ALERT before that. Because of this, show throws when the window
        // cannot be added.
        Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        dialog.getWindow().setType(windowType);
        try {
            dialog.show();
        }catch (Exception e){
            // The failure is reported before returning false; the finally block still runs
            // afterwards.
            OverlayFailureReporter.reportOverlayFailure(context);
            return false;
        }finally {
            // Dismisses the dialog in both outcomes so the probe leaves nothing on screen.
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
        return true;
    }
}
