/*
 * Checks that WifiApp.onCreate brings the ad SDK to ready with the landing-page theme and a login
 * that was saved beforehand. Because earlier tests may have run start-up in the same JVM, the test
 * first resets that state by hand. It clears AppLauncher's private static "initialized" flag by
 * reflection and resets CloudSdk and the landing-page setting. It then saves the session, cookie
 * and privacy agreement before onCreate, since start-up reads them, and idles the main looper
 * until CloudSdk reports ready.
 */
package com.talbevia.cloudad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talbevia.WifiApp;
import com.talbevia.launch.AppLauncher;
import com.talbevia.session.UserSession;
import com.veltetor.base.util.PreferenceUtils;
import com.zalbevan.shell.LoginHelper;
import com.zalbevan.shell.SettingBridgeImpl;
import com.zalbevan.shell.sdk.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The ad SDK as the app's start sets it up for a user who is already logged in. */
@RunWith(RobolectricTestRunner.class)
public class CloudAdStartJobTest {

    @Test
    public void startUpMakesTheAdSdkReadyWithTheThemeAndTheLoggedInUser() throws Exception {
        WifiApp app = (WifiApp) RuntimeEnvironment.getApplication();
        // a new process: nothing set up, nobody known to the ad plugin
        Field initialized = AppLauncher.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        CloudSdk.setReady(false);
        CloudSdk.reset();
        SettingBridgeImpl.setLandingPageSetting(null);
        UserSession.getInstance().saveLogin("u7", "7007", "Nick", "13800000000", "1");
        UserSession.saveUserCookie("c7");
        PreferenceUtils.putBoolean(app, "privacy_and_protocol_agreed", true);

        app.onCreate();
        // Allows up to 500 rounds of idling plus 10 ms sleeps, about 5 seconds. Both steps are
        // needed because readiness may be signalled after background work posts back to the main
        // thread.
        for (int i = 0; i < 500 && !CloudSdk.isReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle lets any main-thread work posted together with the ready signal finish
        // before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CloudSdk.isReady());
        assertTrue(LoginHelper.getPluginClient().isPluginInstalled());
        assertEquals("#4291F1", new SettingBridgeImpl().getLandingPageSetting().getAccentColor());
        // "7007" is the second argument given to saveLogin above, so the login bridge reports that
        // value and not the first one, "u7".
        assertEquals("7007", LoginHelper.getLoginBridge().getAccount());
        assertTrue(LoginHelper.getLoginBridge().isLoggedIn());
    }
}
