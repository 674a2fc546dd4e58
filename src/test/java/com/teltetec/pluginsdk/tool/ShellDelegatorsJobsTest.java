/*
 * Exercises the shell's plugin-side delegators against real collaborators under Robolectric: the
 * HTTP delegator talking to a local MockWebServer, the content SDK building draw widgets, the
 * environment delegator reading per-project envs, and the ad data entity wrapping cloud native and
 * draw ads. Asynchronous work is awaited by polling while the main looper is idled, so results
 * posted to the main thread can land. The last test needs StarNewsShell and CloudSdk initialised
 * before any ad is loaded.
 */
package com.teltetec.pluginsdk.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.FrameLayout;

import com.common.interactive.tool.http.HttpCallback;
import com.galdetix.env.CoreDataStore;
import com.galdetix.env.EnvSwitcher;
import com.teltetec.pluginsdk.tool.business.DataEntityImpl;
import com.teltetec.pluginsdk.tool.http.EnvDelegatorImp;
import com.teltetec.shell.StarNewsShell;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.shell.sdk.AdLoader;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.draw.DrawLoadListener;
import com.zalbevan.shell.sdk.draw.DrawRequestParam;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.teltetec.pluginsdk.http.HttpManager;
import com.teltetec.pluginsdk.tool.contentsdk.ByteDanceContentConfig;
import com.teltetec.pluginsdk.tool.contentsdk.ByteDanceContentSdkImp;
import com.teltetec.pluginsdk.tool.contentsdk.DpSdkHolder;
import com.teltetec.pluginsdk.tool.http.HttpDelegatorImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ShellDelegatorsJobsTest {

    /**
     * Records each HttpCallback call as a string in arrival order, so a test can assert the whole
     * start, result, finish sequence with one list comparison.
     */
    static class Events implements HttpCallback {
        final List<String> seen = new ArrayList<>();

        public void onStart() { seen.add("start"); }
        public void onSuccess(String response, String log) { seen.add("ok:" + response); }
        public void onError(Exception e, String url) { seen.add("error:" + url); }
        public void onFinish() { seen.add("finish"); }
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds in all, and idles the main
     * looper on each pass so callbacks posted there run. It returns quietly on timeout, which
     * leaves the following assertion to report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void httpPostSendsParamsInTheBodyAndReportsErrorsWithTheUrl() throws Exception {
        // HttpManager is initialised before the delegator is created and used.
        HttpManager.init(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("saved"));
        // MockWebServer answers requests in queue order, so the POST gets "saved" and the later
        // GET gets the 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        HttpDelegatorImp http = new HttpDelegatorImp();

        Events post = new Events();
        http.startHttpForPost(server.url("/news").toString(), Collections.singletonMap("id", "7"), post, 1000, 1000, 1000);
        await(() -> post.seen.contains("finish"));
        RecordedRequest request = server.takeRequest();
        assertEquals("id=7", request.getBody().readUtf8());
        // The parameter must travel only in the form body; a header of the same name staying
        // absent shows it was not copied there too.
        assertNull(request.getHeader("id"));
        assertEquals(List.of("start", "ok:saved", "finish"), post.seen);

        Events get = new Events();
        String url = server.url("/feed?page=1").toString();
        http.startHttpForGet(url, get, 0, 0, 0);
        await(() -> get.seen.contains("finish"));
        // The 500 reply goes to onError with the full URL, query included, and onFinish still
        // follows it.
        assertEquals(List.of("start", "error:" + url, "finish"), get.seen);
        server.shutdown();
    }

    public static class DrawTarget {
        final List<String> events = new ArrayList<>();

        /**
         * Keeps only the map's ad_code_id entry, so the test can see which code id the request
         * carried.
         */
        public void onDPRequestStart(Map<String, Object> map) { events.add("start:" + map.get("ad_code_id")); }
        public void onDPRefreshFinish() { events.add("refreshed"); }
    }

    @Test
    public void drawWidgetNeedsTheContentConfigAndForwardsEventsToTheHost() throws Exception {
        ByteDanceContentSdkImp sdk = new ByteDanceContentSdkImp();
        // With the config cleared, buildDrawWidget returns null.
        ByteDanceContentSdkImp.setConfig(null);
        assertNull(sdk.buildDrawWidget("code", "", 2, false, null, new DrawTarget(), null));

        ByteDanceContentConfig config = new ByteDanceContentConfig();
        config.appLogAppId = "log";
        config.appLogChannel = "wifi";
        config.dpPartner = "partner";
        config.dpSecureKey = "secret";
        config.dpAppId = "app";
        ByteDanceContentSdkImp.setConfig(config);
        sdk.init(RuntimeEnvironment.getApplication());
        // The content SDK reports initialisation through the holder's initialized flag, so the
        // test waits on that flag rather than assuming init is synchronous.
        await(() -> DpSdkHolder.getInstance().initialized);
        assertTrue(DpSdkHolder.getInstance().initialized);

        DrawTarget target = new DrawTarget();
        Object widget = sdk.buildDrawWidget("code", "native", 2, false, null, target, null);
        assertNotNull(sdk.getFragment(widget));
        sdk.refresh(widget);
        // One refresh produces the request start, carrying the first buildDrawWidget argument as
        // ad_code_id, followed by the refresh-finished event.
        assertEquals(List.of("start:code", "refreshed"), target.events);
        sdk.destroy(widget);
        // Once the widget is destroyed, getFragment returns null for it.
        assertNull(sdk.getFragment(widget));
    }

    @Test
    public void envDelegatorListsTheNewsProjectsAndReadsTheirChosenEnv() {
        EnvDelegatorImp env = new EnvDelegatorImp();
        env.init(RuntimeEnvironment.getApplication());
        assertEquals("online", env.getEnv());
        // Switching the update project to st1 leaves the main env at online; only getUpdateEnv and
        // the news2345update project read back st1.
        CoreDataStore.getInstance().switchEnv(EnvDelegatorImp.NEWS_2345_UPDATE, "st1");
        assertEquals("online", env.getEnv());
        assertEquals("st1", env.getUpdateEnv());
        assertEquals("st1", EnvSwitcher.getProjectEnv("news2345update"));
    }

    /** The feed's host object, told of ad clicks by name. */
    public static class FeedItem {
        /**
         * Incremented by onClickAd, so the test can count the clicks forwarded from the ad's
         * views.
         */
        int clicks;

        public void onClickAd() { clicks++; }
    }

    @Test
    public void adItemShowsACloudAdAndForwardsItsClicks() throws Exception {
        StarNewsShell.init(RuntimeEnvironment.getApplication(), 1001, "1.0", "key", "wifi_main", "wifi_main", null);
        // Init is skipped when CloudSdk is already ready, and the await covers the case where
        // readiness arrives later.
        if (!CloudSdk.isReady()) CloudSdk.init(RuntimeEnvironment.getApplication());
        await(CloudSdk::isReady);
        List<Object> ads = new ArrayList<>();
        AdLoader.loadNative2(new NativeRequestParam.Builder().setAdSenseId("native").build(), new NativeLoadListener() {
            public void onLoaded(List<? extends ICloudNative> ad) { ads.add(ad.get(0)); }
            public void onError(CloudError error) { }
        });
        AdLoader.loadDraw2(new DrawRequestParam.Builder().setAdSenseId("draw").build(), new DrawLoadListener() {
            public void onLoaded(List<? extends ICloudDraw> ad) { ads.add(ad.get(0)); }
            public void onError(CloudError error) { }
        });
        // Both loads report asynchronously. Index 0 holds the native ad only because the native
        // listener is expected to fire first.
        await(() -> ads.size() == 2);

        ICloudNative cloudNative = (ICloudNative) ads.get(0);
        DataEntityImpl item = new DataEntityImpl(cloudNative);
        assertEquals(cloudNative.getTitle(), item.getTitle());
        // For a native ad, the entity's source is the ad's description, not a separate field.
        assertEquals(cloudNative.getDescription(), item.getSource());
        assertEquals(10016, item.getAdChannel());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FeedItem host = new FeedItem();
        // Registering the parent as both container and clickable view means one performClick on it
        // reaches the host's onClickAd exactly once.
        item.registerAdClickListener(parent, Collections.<View>singletonList(parent), host);
        parent.performClick();
        assertEquals(1, host.clicks);

        DataEntityImpl drawItem = new DataEntityImpl((ICloudDraw) ads.get(1));
        assertNotNull(drawItem.getExpressDrawAdView());
        // A draw ad yields an express view but no title.
        assertNull(drawItem.getTitle());
    }
}
