/*
 * Drives MainActivity in Robolectric as the home screen: a Wi-Fi view above a sliding news panel
 * whose items come from a temporary JSON feed named by a system property. Each test calls start,
 * which builds the activity and then settle, a helper that steps the main looper in 16 ms frames
 * while calling the panel's computeScroll by hand so slides finish before assertions run. The
 * helpers click, visibility, nextStarted and newsList all read the activity and panel fields that
 * start fills in, so start must run first in every test. System properties set during a test are
 * cleared in tearDown.
 */
package com.talbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.talbevia.mine.MineActivity;
import com.talbevia.newssdk.SdkNewsHelper;
import com.talbevia.session.UserSession;
import com.talbevia.upgrade.UpgradeSdkHelper;
import com.teltetec.pluginsdk.plugin.delegate.ContainerFragment;
import com.teltetec.pluginsdk.plugin.delegate.NewsPageActivity;
import com.upgrade2345.upgradecore.manager.UpgradeManager;
import com.veltetor.base.util.PreferenceUtils;
import com.veltetor.base.util.ScreenUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The home screen as StartActivity opens it: Wi-Fi view above the news panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SlidingUpPanelLayout panel;
    private File feed;

    @Before
    public void setUp() throws Exception {
        // Both location permissions are granted up front so the Wi-Fi part of the screen is not
        // held back by a permission request during start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        feed = File.createTempFile("feed", ".json");
        writeFeed("Rain today");
        // The feed path goes in as a system property before any activity exists, so the news
        // fragment finds it when start builds the screen.
        System.setProperty(ContainerFragment.FEED_PROPERTY, feed.getPath());
        // As the full set-up after consent leaves them: the news and upgrade SDKs are initialised.
        SdkNewsHelper.init(RuntimeEnvironment.getApplication(), null);
        UpgradeSdkHelper.initUpgradeSdk();
    }

    @After
    public void tearDown() {
        System.clearProperty(ContainerFragment.FEED_PROPERTY);
        // Only the update test sets this property, but clearing it here after every test keeps its
        // JSON from leaking into later tests in the same JVM.
        System.clearProperty(UpgradeManager.SOURCE_PROPERTY);
    }

    private void writeFeed(String title) throws Exception {
        // The title is spliced into the JSON unescaped, so it must not contain a double quote or a
        // backslash.
        Files.write(feed.toPath(), ("[{\"title\":\"" + title + "\",\"source\":\"City\",\"channel\":\"Local\",\"url\":\"http://127.0.0.1/a\"}]").getBytes("UTF-8"));
    }

    private void start(Intent intent) {
        // setup takes the activity through create, start and resume, and the panel is looked up
        // only after the layout exists.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        panel = activity.findViewById(R.id.sliding_up_panel_layout);
        settle();
    }

    /** Lets the panel's slide run to its end. */
    private void settle() {
        // Sixty 16 ms steps advance the main looper by 960 ms; each step invalidates the decor
        // view and calls computeScroll so the panel's scroller keeps moving as the clock moves.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().invalidate();
            panel.computeScroll();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private ListView newsList() {
        return (ListView) findList(activity.findViewById(R.id.news_frag_container));
    }

    private static View findList(View view) {
        // Depth-first search that returns the first ListView under the view, or null when there is
        // none; newsList then casts that null and the caller fails on first use.
        if (view instanceof ListView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void wifiViewTakesTwoThirdsAndNewsPanelOneThird() {
        start(null);
        int height = ScreenUtils.getScreenHeight((Context) activity);
        // Both heights use integer division, so the Wi-Fi view gets (h / 3) * 2 rather than 2h /
        // 3: for h = 1001 that is 666, not 667.
        assertEquals(height / 3, panel.getPanelHeight());
        assertEquals(height / 3 * 2, activity.findViewById(R.id.wmv_wifi).getLayoutParams().height);
        // Each adapter item is the title and source joined by two spaces, taken from the feed
        // written in setUp.
        assertEquals("Rain today  City", newsList().getAdapter().getItem(0));
    }

    @Test
    public void panelFullyUpShowsWifiHeadAndNewsRefreshAndTheHeadCollapsesIt() {
        start(null);
        panel.setPanelState(PanelState.EXPANDED);
        settle();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.VISIBLE, visibility(R.id.vg_wifi_head));
        assertEquals(View.VISIBLE, visibility(R.id.fl_refresh_icon_bg));
        assertEquals(View.GONE, visibility(R.id.iv_refresh));
        assertEquals(View.GONE, visibility(R.id.iv_more));

        // Tapping the Wi-Fi head collapses the panel and reverses every visibility that expanding
        // set.
        click(R.id.vg_wifi_head);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(View.GONE, visibility(R.id.vg_wifi_head));
        assertEquals(View.VISIBLE, visibility(R.id.iv_refresh));
    }
    @Test
    public void newsRefreshButtonReloadsTheFeedWithTheSpinningIcon() throws Exception {
        start(null);
        panel.setPanelState(PanelState.EXPANDED);
        settle();
        // The feed file is rewritten after the first load, so the adapter can only show the new
        // title if the click makes the feed reload.
        writeFeed("Storm warning");
        activity.findViewById(R.id.fl_refresh_icon_bg).performClick();
        // Checked straight after the click and before settle advances the clock, while the spin
        // animation is still attached.
        assertNotNull(activity.findViewById(R.id.iv_refresh_icon).getAnimation());
        settle();
        assertEquals("Storm warning  City", newsList().getAdapter().getItem(0));
    }

    @Test
    public void newsItemOpensItsPageAndExpandsThePanel() {
        start(null);
        ListView list = newsList();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The click is given 600 ms of main-looper time first, for delayed work it posts, before
        // the slide is settled.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(NewsPageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newsGuideTapExpandsThePanel() {
        start(null);
        click(R.id.vg_news_guide);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
    }

    @Test
    public void avatarOpensMyAndTheStoredAvatarShowsOnResume() throws Exception {
        start(null);
        click(R.id.iv_head);
        // This start is read from the activity's shadow rather than the application's.
        assertEquals(MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A solid red 40×40 PNG is served by MockWebServer, so one pixel is enough to tell the
        // loaded avatar from any placeholder.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        // A logged-in session and cookie are stored with the avatar URL before the resume, so
        // onResume finds a user and a stored avatar to load.
        UserSession.getInstance().saveLogin("u1", "p1", "Nick", "13800000000", "1");
        UserSession.saveUserCookie("c1");
        PreferenceUtils.putString(app, UserSession.KEY_AVATOR, server.url("/me.png").toString());
        // Pausing and resuming runs onResume again, which is where the stored avatar is expected
        // to be read.
        controller.pause().resume();
        ImageView avatar = activity.findViewById(R.id.iv_head);
        // The image arrives off the main thread, so the loop both idles the looper and sleeps in
        // real time: at most 500 rounds of 10 ms, about five seconds, until pixel (8, 8) is red.
        for (int i = 0; i < 500 && !(avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(8, 8) == Color.RED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks that the request reached the stored URL's path and was not served from elsewhere.
        assertEquals("/me.png", server.takeRequest().getPath());
        assertEquals(Color.RED, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(8, 8));
        server.shutdown();
    }

    @Test
    public void backExpandsACollapsedPanelAndTwoPressesWithinTwoSecondsExit() {
        start(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the panel collapsed, the first back press is consumed and expands the panel instead
        // of leaving.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        settle();
        assertEquals(PanelState.EXPANDED, panel.getPanelState());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app.getString(R.string.press_oncemore_exit_app), toastText());
        // Moving the clock 2100 ms puts the next press outside the two-second window, so that
        // press counts as a first press again and only the one after it finishes the activity.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    private static String toastText() {
        // The toast uses a custom view, so its text is read from the R.id.textView child rather
        // than from a plain message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void newsPushOpensTheNewsPageOnCreateAndOnNewIntent() {
        // Push type 4 with a URL is the case where the activity opens NewsPageActivity and passes
        // the URL on in the extras.
        Intent push = new Intent(app, MainActivity.class).setAction("news_push")
                .putExtra("intent_push_type", 4).putExtra("intent_push_url", "http://127.0.0.1/news/1");
        start(push);
        Intent page = nextStarted();
        assertEquals(NewsPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("http://127.0.0.1/news/1"));

        // The same push delivered to the running activity through onNewIntent must open the page a
        // second time.
        controller.newIntent(push);
        assertEquals(NewsPageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        File source = File.createTempFile("update", ".json");
        // The versionCode of 99999 is meant to be above the installed one, so the check finds a
        // newer version and offers it.
        Files.write(source.toPath(), "{\"versionCode\":99999,\"versionName\":\"9.9\",\"description\":\"Faster scans\",\"downloadUrl\":\"http://127.0.0.1/a.apk\"}".getBytes("UTF-8"));
        System.setProperty(UpgradeManager.SOURCE_PROPERTY, source.toURI().toString());
        start(null);
        // The update check answers asynchronously; the loop polls up to 300 times with 10 ms
        // sleeps, about three seconds, for a dialog to appear.
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Faster scans", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void returningFromLocationSettingsRechecksTheWifiPermissions() {
        // With location turned off, the Wi-Fi permission pane is expected to show after start.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        start(null);
        View pane = activity.findViewById(R.id.ll_permission_bg);
        assertEquals(View.VISIBLE, pane.getVisibility());
        click(R.id.tv_openpermission);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Location is turned back on before the settings result is delivered, so the recheck in
        // the result handler sees it enabled and hides the pane.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        settle();
        assertEquals(View.GONE, pane.getVisibility());
    }
}
