/*
 * Checks that the About version row asks the update source configured at start-up and offers an
 * update only when the answer is newer. A MockWebServer queues two answers: the first with the
 * installed versionCode, the second with one higher. Its URL is set through
 * UpgradeManager.SOURCE_PROPERTY before UpgradeSdkHelper.initUpgradeSdk. checkFrom taps the row
 * and waits until either UpgradeSdkHelper's shared callback is replaced or a dialog appears, since
 * either one marks the end of a check. The first tap must show nothing and the second must show
 * the update dialog.
 */
package com.talbevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.talbevia.R;
import com.talbevia.upgrade.UpgradeSdkHelper;
import com.upgrade2345.commonlib.interfacz.IUpgradeCallback;
import com.upgrade2345.upgradecore.manager.UpgradeManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The About screen's version row asks the update source, as set up at start, for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpgradeJobTest {

    @After
    public void tearDown() {
        System.clearProperty(UpgradeManager.SOURCE_PROPERTY);
    }

    private static String version(int code) {
        // Only versionCode changes between answers. The fixed description makes the dialog message
        // "Faster scans" whenever an update is offered.
        return "{\"versionCode\":" + code + ",\"versionName\":\"9.9\",\"description\":\"Faster scans\",\"downloadUrl\":\"http://127.0.0.1/a.apk\"}";
    }

    /** Taps the version row and waits for the check to end (the shared callback is then renewed). */
    private static void checkFrom(AboutActivity about) throws InterruptedException {
        // The callback is captured before the tap because a check that finds no update shows
        // nothing. Its replacement is then the only sign that the check has finished.
        IUpgradeCallback pending = UpgradeSdkHelper.getUpgradeCallback();
        // Advances the main looper's clock so that consecutive taps from repeated calls are spaced
        // apart.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        about.findViewById(R.id.vg_version_info).performClick();
        // Waits up to 300 rounds of 10 ms, about 3 seconds, idling the looper each round so
        // results posted to the main thread are delivered.
        for (int i = 0; i < 300 && UpgradeSdkHelper.getUpgradeCallback() == pending
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void versionRowOffersANewerVersionAndNothingWhenTheAppIsLatest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both answers are derived from the installed code. For example, if it is 1, the first
        // answer says 1 (not newer) and the second says 2 (newer).
        int current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(version(current)));
        server.enqueue(new MockResponse().setBody(version(current + 1)));
        server.start();
        System.setProperty(UpgradeManager.SOURCE_PROPERTY, server.url("/update").toString());
        UpgradeSdkHelper.initUpgradeSdk();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        IUpgradeCallback first = UpgradeSdkHelper.getUpgradeCallback();
        checkFrom(about);
        // The update request carries the app key "wifiapp" in its "appkey" header.
        assertEquals("wifiapp", server.takeRequest().getHeader("appkey"));
        assertNotSame(first, UpgradeSdkHelper.getUpgradeCallback());
        // An equal versionCode ends the check without any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        checkFrom(about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster scans", shadowOf(dialog).getMessage().toString());
        // Exactly one request per tap, so no check retried or ran twice.
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
