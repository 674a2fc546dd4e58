/*
 * Verifies that AntiCheatClient.init, given an application with a faked package list, delivers a
 * JSON report through the EventReporter callback. The report's apps array must name only ordinary
 * third-party packages. Packages are installed into Robolectric's shadow package manager first,
 * then init runs. The test then blocks on a latch until onReport fires on whatever thread the
 * client uses.
 */
package com.galdetix.anticheatsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AntiCheatJobTest {

    /**
     * Registers a package in the shadow package manager; the flags go on ApplicationInfo, so
     * FLAG_SYSTEM marks a system app.
     */
    private static void install(Application app, String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void reportListsThirdPartyAppsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.game", 0);
        install(app, "com.example.system", ApplicationInfo.FLAG_SYSTEM);
        install(app, "com.huawei.store", 0);
        // The AtomicReference and the one-count latch hand the report from the callback thread to
        // the test thread; set runs before countDown, so the value is present once await returns.
        final AtomicReference<JSONObject> report = new AtomicReference<>();
        final CountDownLatch reported = new CountDownLatch(1);
        AntiCheatClient.init(false, app, new EventReporter() {
            @Override
            public void onReport(JSONObject json) {
                report.set(json);
                reported.countDown();
            }
        });
        // Fails the test if no report arrives within ten seconds.
        assertTrue(reported.await(10, TimeUnit.SECONDS));

        // Maps each listed package to its traffic value so single entries can be checked by name.
        Map<String, Long> apps = new HashMap<>();
        JSONArray list = report.get().getJSONArray("apps");
        for (int i = 0; i < list.length(); i++) {
            apps.put(list.getJSONObject(i).getString("packageName"), list.getJSONObject(i).getLong("traffic"));
        }
        // The ordinary app must appear with a traffic value of -1.
        assertEquals(Long.valueOf(-1), apps.get("com.example.game"));
        // Both the FLAG_SYSTEM package and the third package, installed with no flags, must be
        // absent, so the filter drops more than system apps.
        assertTrue(!apps.containsKey("com.example.system") && !apps.containsKey("com.huawei.store"));
    }
}
