/*
 * Runs the whole app start in a single Robolectric test at a fixed 360×640 dp xhdpi screen with
 * native graphics, so drawing produces real pixels. device seeds the shadow Wi-Fi scan results,
 * enables location and points system properties at a feed file and a WifiPasswordServer before
 * anything starts. launch then follows started activities from the manifest's launcher intent for
 * at most ten hops; on each screen it prints the visible texts, taps the agree button of open
 * dialogs, grants any requested permissions and feeds the result back. The last activity left
 * unfinished is drawn into a bitmap and written as a PNG.
 */
package com.talbevia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.vendor.wifi.WifiPasswordServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part of the start command (README): starts the launcher activity from the manifest
 * with the real WifiApp, acts as the user (agrees, grants what is asked), follows the activities
 * started, prints each screen's texts and saves the last one to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The ten-hop limit stops a loop of activities that keep starting one another; the loop
        // also ends when no in-app activity is started.
        for (int i = 0; intent != null && i < 10; i++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle();
            // A finished activity, such as a gate that starts the next screen and closes, keeps
            // the earlier screen as the one to save.
            screen = activity.isFinishing() ? screen : activity;
            print(activity);
            // getShownDialogs holds every dialog shown so far, including ones dismissed earlier,
            // hence the isShowing check before looking for the agree button.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View agree = dialog.isShowing() ? dialog.findViewById(R.id.pms_positive_btn) : null;
                if (agree != null) {
                    System.out.println("  [user taps: " + ((TextView) agree).getText() + "]");
                    agree.performClick();
                    idle();
                }
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("  [user grants: " + Arrays.toString(asked.requestedPermissions) + "]");
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                if (Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // the system grants the location group as a whole
                    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                // Every requested permission is reported as granted, matching the grants already
                // given to the shadow application, so the activity's own checks agree with the
                // result it gets.
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                idle();
            }
            // Intents with no component, such as system settings screens, are printed and skipped,
            // because only activities of this app can be built.
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("  [outside the app: " + intent + "]");
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // The decor view is measured at the configured screen, about 720×1280 pixels at xhdpi's 2×
        // scale, and that sets the bitmap size.
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen of " + screen.getClass().getName() + " saved to target/screen.png");
    }

    /** What the device has around it: a few Wi-Fi networks and a news feed. */
    private static void device(Application app) throws Exception {
        List<ScanResult> networks = new ArrayList<>();
        // Each row is SSID, capabilities and signal level in dBm; the BSSID's last digit is the
        // row index, which only works for fewer than ten rows.
        String[][] seen = {{"Home", "[WPA2-PSK-CCMP][ESS]", "-45"}, {"Cafe", "[ESS]", "-70"}, {"Office", "[WPA2-PSK-CCMP][ESS]", "-80"}};
        for (int i = 0; i < seen.length; i++) {
            ScanResult r = new ScanResult();
            r.SSID = seen[i][0];
            r.BSSID = "02:00:00:00:00:0" + i;
            r.capabilities = seen[i][1];
            r.level = Integer.parseInt(seen[i][2]);
            networks.add(r);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(networks);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        File feed = new File("target/launch-feed.json");
        Files.write(feed.toPath(), ("[{\"title\":\"City opens free Wi-Fi spots\",\"source\":\"Daily\",\"channel\":\"Local\",\"url\":\"http://127.0.0.1/1\"},"
                + "{\"title\":\"Weekend weather\",\"source\":\"Daily\",\"channel\":\"Local\",\"url\":\"http://127.0.0.1/2\"}]").getBytes("UTF-8"));
        // Both properties must be set before the launcher activity is built, since the screens
        // read them as they start.
        System.setProperty("starnews.feed", feed.getPath());
        System.setProperty("network.host", new WifiPasswordServer(app).getUrl());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        // Only dialogs still showing are printed, each after a "[dialog]" marker.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.add("[dialog]");
                texts(dialog.getWindow().getDecorView(), texts);
            }
        }
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void texts(View view, List<String> out) {
        // A view that is not shown is skipped with its whole subtree, so hidden texts never reach
        // the printout.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are turned into spaces so each text stays on one printed line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
