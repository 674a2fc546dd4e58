package com.galdetix.epermission.log;

import android.content.Context;

/**
 * Check and request events of the settings-switched permissions, written to the SDK log.
 */
public class PermissionReporter {

    static void report(Context context, String event) {
        Logger.log("report " + event + (context == null ? "" : " " + context.getPackageName()));
    }

    public static void reportNotificationCheck(Context context) {
        report(context, "notification_check");
    }

    public static void reportNotificationEnabled(Context context) {
        report(context, "notification_enabled");
    }

    public static void reportNotificationDisabled(Context context) {
        report(context, "notification_disabled");
    }

    public static void reportNotificationRequestSuccess(Context context) {
        report(context, "notification_request_success");
    }

    public static void reportNotificationRequestFailure(Context context) {
        report(context, "notification_request_failure");
    }

    public static void reportNotificationRequest(Context context) {
        report(context, "notification_request");
    }

    public static void reportNotificationListenerCheck(Context context) {
        report(context, "notification_listener_check");
    }

    public static void reportNotificationListenerEnabled(Context context) {
        report(context, "notification_listener_enabled");
    }

    public static void reportNotificationListenerDisabled(Context context) {
        report(context, "notification_listener_disabled");
    }

    public static void reportNotificationListenerRequestSuccess(Context context) {
        report(context, "notification_listener_request_success");
    }

    public static void reportNotificationListenerRequestFailure(Context context) {
        report(context, "notification_listener_request_failure");
    }

    public static void reportNotificationListenerRequest(Context context) {
        report(context, "notification_listener_request");
    }

    public static void reportWindowCheck(Context context) {
        report(context, "window_check");
    }

    public static void reportWindowEnabled(Context context) {
        report(context, "window_enabled");
    }

    public static void reportWindowDisabled(Context context) {
        report(context, "window_disabled");
    }

    public static void reportWindowRequestSuccess(Context context) {
        report(context, "window_request_success");
    }

    public static void reportWindowRequestFailure(Context context) {
        report(context, "window_request_failure");
    }

    public static void reportWindowRequest(Context context) {
        report(context, "window_request");
    }
}
