/*
 * Drives the About screen, the WebViewActivity page, and the debug screens reached from the About
 * logo through their views. Each test builds its activities with Robolectric, clicks views by id,
 * and then reads either the next started intent, the latest toast or dialog, or shared settings.
 * For update checks, a temporary JSON file is named as the update source through
 * UpgradeManager.SOURCE_PROPERTY before UpgradeSdkHelper.initUpgradeSdk runs. tearDown clears that
 * property again. Main-looper idling and clock advances decide when queued UI work and tap
 * handling run.
 */
package com.talbevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdetix.env.framework.FragmentContainerActivity;
import com.talbevia.MainActivity;
import com.talbevia.R;
import com.talbevia.WebViewActivity;
import com.talbevia.api.WifiApiClient;
import com.talbevia.debugconfig.DebugConfigActivity;
import com.talbevia.debugconfig.WifiDebugSettings;
import com.talbevia.env.EnvUrls;
import com.talbevia.newssdk.SdkNewsHelper;
import com.talbevia.push.PushSdkManager;
import com.talbevia.upgrade.UpgradeSdkHelper;
import com.upgrade2345.upgradecore.manager.UpgradeManager;
import com.veltetor.base.util.Logger;
import com.veltetor.base.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** About, the web page screen and the hidden debug screens behind the About logo. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndDebugJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clearing the update-source property keeps one test's file from being read by a later
        // test in the same JVM.
        System.clearProperty(UpgradeManager.SOURCE_PROPERTY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call removes one started intent from the queue, so tests read them in the same
        // order the clicks launched them.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // Reads the message from the toast's custom view through R.id.textView, so this only works
        // for toasts built with that layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndItsRowChecksForUpdatesOrSaysOffline() throws Exception {
        // The screen prefixes the package's versionName with "V", so setting it to 2.1.0 shows
        // "V2.1.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1.0";
        File source = File.createTempFile("update", ".json");
        // A versionCode of 99999 is far above the installed one, so the check finds an update. The
        // dialog message is then the "description" field, "Faster scans".
        Files.write(source.toPath(), "{\"versionCode\":99999,\"versionName\":\"9.9\",\"description\":\"Faster scans\",\"downloadUrl\":\"http://127.0.0.1/a.apk\"}".getBytes("UTF-8"));
        System.setProperty(UpgradeManager.SOURCE_PROPERTY, source.toURI().toString());
        UpgradeSdkHelper.initUpgradeSdk();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V2.1.0", text(about, R.id.tv_version_name));

        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES); // well after any earlier tap
        about.findViewById(R.id.vg_version_info).performClick();
        // The check's result arrives asynchronously, so this polls up to 300 times with 10 ms
        // sleeps, about 3 seconds, idling the looper each round until a dialog exists.
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster scans", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        // With no active network, the same row shows the app_update_network_unconnected toast
        // right away instead of starting a check, so no wait is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Advances the clock again so this second tap is not treated like the one before it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        about.findViewById(R.id.vg_version_info).performClick();
        assertEquals(app.getString(R.string.app_update_network_unconnected), toastText());
    }

    @Test
    public void aboutLinksOpenTheirPagesAndTheWechatRowCopiesTheNumber() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.vg_official_website).performClick();
        Intent site = nextStarted();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        // The official-website row opens WebViewActivity and passes ABOUT_WEB_URL in the
        // "extra_url" extra.
        assertEquals(WifiApiClient.ABOUT_WEB_URL, site.getStringExtra("extra_url"));
        about.findViewById(R.id.vg_service_protocol).performClick();
        // Each agreement row opens the web page with a left title made of the app name plus a
        // fixed suffix, which is how these tests tell the two pages apart.
        assertEquals(app.getString(R.string.app_name) + "服务协议", nextStarted().getStringExtra("extra_left_title"));
        about.findViewById(R.id.vg_privacy_protocol).performClick();
        assertEquals(app.getString(R.string.app_name) + "隐私政策", nextStarted().getStringExtra("extra_left_title"));

        about.findViewById(R.id.vg_qq_wechat_number).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The row copies the official_wechat_number string to the primary clip, then confirms with
        // the copy_to_clipboard toast.
        assertEquals(app.getString(R.string.official_wechat_number), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_to_clipboard), toastText());
    }

    @Test
    public void webPageShowsItsTitleGoesBackThroughHistoryAndCloses() {
        // Robolectric only records the intent that startLicencePage(0) sends. The test therefore
        // replays that intent into a built activity, which the title check shows is the service
        // agreement.
        WebViewActivity.startLicencePage(0);
        Intent intent = nextStarted();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.app_name) + "服务协议", text(page, R.id.web_nav_title));
        // Expects the WebView to be the first child of the content frame, so adding views in front
        // of it would break this lookup.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("extra_url"), shadowOf(web).getLastLoadedUrl());

        // The user follows a link on the page: the web view records both pages in its history.
        shadowOf(web).pushEntryToHistory(intent.getStringExtra("extra_url"));
        shadowOf(web).pushEntryToHistory("https://houtai.vendor.example/h5/service/more.html");
        // With two history entries, the first back tap navigates back inside the WebView and
        // leaves the activity open. The second tap finds no history left and finishes the
        // activity.
        page.findViewById(R.id.web_nav_back).performClick();
        assertFalse(page.isFinishing());
        assertFalse(web.canGoBack());
        page.findViewById(R.id.web_nav_back).performClick();
        assertTrue(page.isFinishing());

        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The close button finishes the page directly, without going through the WebView history.
        again.findViewById(R.id.web_nav_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void quickLogoTapsOpenTheDebugGate() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Eleven taps are made with no clock advance between them. That is enough to start
        // BuildConfigActivity, and the About screen then finishes itself.
        for (int i = 0; i < 11; i++) {
            about.findViewById(R.id.iv_logo).performClick();
        }
        assertEquals(BuildConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(about.isFinishing());
    }

    @Test
    public void debugGateAsksItsPasswordThenOffersDebugModeDebugConfigAndEnvSettings() {
        EnvUrls.init(app);
        BuildConfigActivity gate = Robolectric.buildActivity(BuildConfigActivity.class).setup().get();
        View options = gate.findViewById(R.id.linear_select_show);
        ((EditText) gate.findViewById(R.id.et_build_config)).setText("1234");
        gate.findViewById(R.id.bt_build_config).performClick();
        assertEquals(View.GONE, options.getVisibility());
        assertTrue(Logger.isEncryptEnabled());

        ((EditText) gate.findViewById(R.id.et_build_config)).setText("23455432");
        gate.findViewById(R.id.bt_build_config).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(View.GONE, gate.findViewById(R.id.linear_build_config).getVisibility());
        assertFalse(Logger.isEncryptEnabled());

        gate.findViewById(R.id.tv_go_debug_config).performClick();
        assertEquals(DebugConfigActivity.class.getName(), nextStarted().getComponent().getClassName());
        gate.findViewById(R.id.tv_go_env_standard).performClick();
        // The environment-settings entry opens a FragmentContainerActivity, not a screen of its
        // own.
        assertEquals(FragmentContainerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wifiDebugSwitchIsStoredAndTheHomeScreenFollowsItOnResume() {
        // The push SDK is set up and the looper idled first so that a registration id exists. The
        // debug screen then shows it as "regId: " followed by the id.
        PushSdkManager.initPushSdk(app, true);
        idle();
        SdkNewsHelper.init(app, null);
        DebugConfigActivity debug = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        String regId = PushSdkManager.getPushRedId();
        assertFalse(regId.isEmpty());
        assertEquals("regId: " + regId, text(debug, R.id.tv_content_param));
        SwitchButton toggle = debug.findViewById(R.id.sb_show_wifi_debug_info);
        assertFalse(toggle.isChecked());

        // A click on the row, not on the switch itself, both flips the switch and stores the value
        // that WifiDebugSettings reports.
        debug.findViewById(R.id.vg_show_wifi_debug_info).performClick();
        assertTrue(toggle.isChecked());
        assertTrue(WifiDebugSettings.isEnabled());
        // A home screen created while the setting is on shows the debug info view from the start.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.tv_wifi_debug_info).getVisibility());

        debug.findViewById(R.id.vg_show_wifi_debug_info).performClick();
        assertFalse(WifiDebugSettings.isEnabled());
        // Pausing and resuming is enough for the existing home screen to reread the setting and
        // hide the view; it does not need to be recreated.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.tv_wifi_debug_info).getVisibility());
    }
}
