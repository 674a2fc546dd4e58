/*
 * Request for overlay permission. requestPermission logs the attempt and has WindowHelper pass the
 * activity and request code 1 to WindowSettingsLauncher.
 */
package com.galdetix.epermission.window;

import android.app.Activity;

import com.galdetix.epermission.base.SPermissionRequest;
import com.galdetix.epermission.log.PermissionReporter;

public class WindowRequest extends SPermissionRequest<WindowHelper> {

    public WindowRequest(WindowHelper helper) {
        super(helper);
    }


    @Override
    public void requestPermission(Activity activity) {
        PermissionReporter.reportWindowRequest(context);
        helper.openSettings(activity, 1);
    }
}
