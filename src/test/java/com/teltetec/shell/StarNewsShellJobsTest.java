/*
 * Drives StarNewsShell's public entry points end to end: init with host info, the channel feed
 * fragment built for a host tab bar, the news detail activity, and the business command and
 * callback registry. Each test starts from a temp JSON feed file, whose path is published through
 * a system property the feed fragment reads, and from an emptied business registry so callbacks
 * from earlier tests cannot fire.
 */
package com.teltetec.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.common.interactive.api.BrowseCustomSettingBuild;
import com.common.interactive.share.NewsShareMedia;
import com.teltetec.pluginsdk.config.HostAppInfo;
import com.teltetec.pluginsdk.plugin.delegate.ContainerFragment;
import com.teltetec.pluginsdk.plugin.delegate.NewsPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StarNewsShellJobsTest {
    private Application app;
    /**
     * Collects the boolean that init reports to its callback, one entry per init call.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File feed = File.createTempFile("feed", ".json");
        // Two items in two channels, Local and Sport, give the channel bar two tabs and let
        // channel switching be checked.
        Files.write(feed.toPath(), ("[{\"title\":\"Rain today\",\"source\":\"City\",\"channel\":\"Local\",\"url\":\"http://127.0.0.1/a\"},"
                + "{\"title\":\"Cup final\",\"source\":\"Sport\",\"channel\":\"Sport\",\"url\":\"http://127.0.0.1/b\"}]").getBytes("UTF-8"));
        System.setProperty(ContainerFragment.FEED_PROPERTY, feed.getPath());
        // sBusiness is static and survives across tests, so it is cleared before each one.
        StarNewsShell.sBusiness.clear();
    }

    @Test
    public void initReportsSuccessAndHandsQueuedSettingsToThePlugin() {
        BrowseCustomSettingBuild.RedirectUrlListener redirect = (activity, webView, url) -> true;
        // With the delegate unset, a redirect listener set now is held back, and the getter
        // returns null until init hands it to the plugin.
        StarNewsShell.getCustomBrowseSettings().setDelegate(null);
        StarNewsShell.getCustomBrowseSettings().setRedirectUrlListener(redirect);
        assertNull(StarNewsShell.getCustomBrowseSettings().getRedirectUrlListener());

        StarNewsShell.init(app, 1001, "1.0", "key", "wifi_main", "wifi_main", results::add);

        assertEquals(Collections.singletonList(true), results);
        assertEquals(1001, HostAppInfo.appKey);
        assertEquals("wifi_main", HostAppInfo.hostChannel);
        // After init the getter returns the very listener queued earlier, not a copy.
        assertSame(redirect, StarNewsShell.getCustomBrowseSettings().getRedirectUrlListener());
    }

    @Test
    public void initFailsForBadHostInfo() {
        // An app key of 0 and empty channel strings each make init report false, one entry per
        // call.
        StarNewsShell.init(app, 0, "1.0", "key", "wifi_main", "wifi_main", results::add);
        StarNewsShell.init(app, 1001, "1.0", "key", "", "", results::add);
        assertEquals(java.util.Arrays.asList(false, false), results);
    }

    @Test
    public void feedListsChannelsInTheHostBarAndOpensDetailOnTap() {
        StarNewsShell.init(app, 1001, "1.0", "key", "wifi_main", "wifi_main", results::add);
        List<Object> selected = new ArrayList<>();
        StarNewsShell.registerCommonCallback("starnews://starnews/channel/pageSelected", params -> selected.add(params[0]));
        int[] detailClicks = {0};
        StarNewsShell.setNewsDetailClickListener(() -> detailClicks[0]++);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        // The container gets an id of its own so the fragment is added to this view and not to the
        // activity's content root.
        container.setId(android.R.id.content + 1);
        activity.setContentView(container);
        ContainerFragment feed = StarNewsShell.getNewsFragmentForBrowser(bar, "wifi_news", "m", "s", 1);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), feed).commitNow();

        ListView list = findList(feed);
        // The bar's first child holds one view per feed channel.
        assertEquals(2, ((LinearLayout) bar.getChildAt(0)).getChildCount());
        // List rows read as the title and the source joined by two spaces.
        assertEquals("Rain today  City", list.getAdapter().getItem(0));

        feed.scrollToChannel("Sport");
        assertEquals("Cup final  Sport", list.getAdapter().getItem(0));
        // Switching channels fires the pageSelected callback once, with the channel name as its
        // first parameter.
        assertEquals(Collections.singletonList("Sport"), selected);
        // Back from Sport is consumed and returns to the first channel, Local. A second back on
        // the first channel is not consumed, leaving the host to handle it.
        assertTrue(feed.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("Local", feed.getCurrentChannel());
        assertFalse(feed.onKeyDown(KeyEvent.KEYCODE_BACK, null));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsPageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(NewsPageActivity.EXTRA_DATA).contains("Rain today"));
        // A row tap opens the detail activity with the item's JSON in EXTRA_DATA and calls the
        // detail click listener once.
        assertEquals(1, detailClicks[0]);

        HashMap<String, String> off = new HashMap<>();
        off.put("enable", "false");
        // The itemClickable command with enable set to false turns off row taps, so the same tap
        // starts nothing afterwards.
        StarNewsShell.doBusiness("starnews://starnews/news/itemClickable", off);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailFromShellCopiesLinkAndReportsFontSizeAndReadProgress() {
        StarNewsShell.init(app, 1001, "1.0", "key", "wifi_main", "wifi_main", results::add);
        StarNewsShell.setSupportShareTypes(Collections.singletonList(NewsShareMedia.COPY_LINK));
        List<Integer> sizes = new ArrayList<>();
        StarNewsShell.setChangeFontSizeByUserListener(sizes::add);
        List<Context> reads = new ArrayList<>();
        StarNewsShell.setReadProcessClickListener(reads::add);

        // The detail page is started from the application context, which is why the intent is
        // taken from the app shadow.
        StarNewsShell.startNewsDetailActivityForResult("wifi_news", "{\"url\":\"http://127.0.0.1/x\"}", 1, -1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        NewsPageActivity detail = Robolectric.buildActivity(NewsPageActivity.class, intent).setup().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the detail page shows the URL from the JSON passed in.
        assertEquals("http://127.0.0.1/x", ((TextView) root.getChildAt(1)).getText().toString());
        root.getChildAt(2).performClick();
        root.getChildAt(3).performClick();
        root.getChildAt(4).performClick();
        // Children 2 to 4 are clicked in turn and the looper is idled, then the assertions check
        // the results together: one font size of 18 reported, the link copied to the clipboard,
        // and one read-progress call.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(18), sizes);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/x", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, reads.size());
    }

    /**
     * Returns the first ListView among the fragment root's direct children and fails the test if
     * the root has none.
     */
    private static ListView findList(ContainerFragment feed) {
        LinearLayout root = (LinearLayout) feed.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) return (ListView) root.getChildAt(i);
        }
        throw new AssertionError("no list");
    }
}
