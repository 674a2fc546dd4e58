/*
 * Request for notification listener access. requestPermission logs the attempt and asks
 * NotificationListenerHelper to open the listener settings screen with request code 1, which
 * passes the helper's non-negative check.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;

import com.galdetix.epermission.base.SPermissionRequest;
import com.galdetix.epermission.log.PermissionReporter;

public class NotificationListenerRequest extends SPermissionRequest<NotificationListenerHelper> {

    public NotificationListenerRequest(NotificationListenerHelper helper) {
        super(helper);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionReporter.reportNotificationListenerRequest(context);
        helper.openSettings(activity, 1);
    }
}
