/*
 * Request for notification permission. requestPermission logs the attempt and has
 * NotificationHelper open the notification settings screen using request code 1.
 */
package com.galdetix.epermission.notification;

import android.app.Activity;

import com.galdetix.epermission.base.SPermissionRequest;
import com.galdetix.epermission.log.PermissionReporter;

public class NotificationRequest extends SPermissionRequest<NotificationHelper> {

    public NotificationRequest(NotificationHelper helper) {
        super(helper);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionReporter.reportNotificationRequest(context);
        helper.openSettings(activity, 1);
    }
}
