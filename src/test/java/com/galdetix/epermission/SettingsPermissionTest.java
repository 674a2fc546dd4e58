/*
 * Covers permissions granted on a system settings page instead of a runtime dialog: notifications,
 * notification-listener access and drawing over other apps. Each helper starts PermissionActivity.
 * The test builds that activity, reads the settings intent it started for a result, and changes
 * the shadowed setting to act for the user. It then returns RESULT_CANCELED, so the granted or
 * denied callback must come from the setting's state, not the result code.
 */
package com.galdetix.epermission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.galdetix.epermission.base.PermissionActivity;
import com.galdetix.epermission.base.SPermissionRequest;
import com.galdetix.epermission.callback.SPermissionCallback;
import com.galdetix.epermission.notification.NotificationHelper;
import com.galdetix.epermission.notification.NotificationListenerHelper;
import com.galdetix.epermission.window.WindowHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsPermissionTest {
    private Application app;
    private final List<String> events = new ArrayList<>();
    private final SPermissionCallback callback = new SPermissionCallback() {
        // Returning false lets every request go ahead without interception.
        public boolean interceptRequest(Context context, SPermissionRequest request) { return false; }
        public void onGranted() { events.add("granted"); }
        public void onDenied() { events.add("denied"); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the host activity; returns the settings page it opened, after grant ran on that page. */
    private Intent openedSettings(Runnable grant) {
        // The helper must start PermissionActivity first; the settings page is opened from inside
        // it.
        Intent hostIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), hostIntent.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(PermissionActivity.class, hostIntent).create().get();
        // The page was started for a result, so the host can be handed one back.
        Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
        grant.run();
        // RESULT_CANCELED is returned in every case, so the outcome depends only on what grant
        // changed.
        shadowOf(host).receiveResult(page, Activity.RESULT_CANCELED, null);
        // Runs main-looper work posted after the result before the caller checks events.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void notificationsEnabledOnSettingsPageAreGranted() {
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications start disabled, so the request needs the settings page.
        shadowOf(manager).setNotificationsEnabled(false);
        new NotificationHelper(app).createNotificationRequest(callback);

        Intent page = openedSettings(() -> shadowOf(manager).setNotificationsEnabled(true));
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", page.getAction());
        // The page targets this app through the platform's APP_PACKAGE extra.
        assertEquals(app.getPackageName(), page.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertEquals(List.of("granted"), events);
    }

    @Test
    public void notificationsAlreadyEnabledSkipSettings() {
        new NotificationHelper(app).createNotificationRequest(callback);
        // With notifications already enabled, the request must be granted without starting any
        // activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("granted"), events);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listenerAccessLeftOffIsDenied() {
        // Only another app's listener is enabled, so this app has no listener access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "other.app/.Listener");
        new NotificationListenerHelper(app).createNotificationListenerRequest(callback);

        // The grant step does nothing, leaving access off.
        Intent page = openedSettings(() -> { });
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", page.getAction());
        assertEquals(List.of("denied"), events);
    }

    @Test
    public void overlayAllowedOnSettingsPageIsGranted() {
        // Overlays stay denied until the grant step allows them.
        ShadowSettings.setCanDrawOverlays(false);
        new WindowHelper(app).createWindowRequest(callback);

        Intent page = openedSettings(() -> ShadowSettings.setCanDrawOverlays(true));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        assertEquals(List.of("granted"), events);
    }
}
