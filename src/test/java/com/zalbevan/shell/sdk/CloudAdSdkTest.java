/*
 * Drives the cloud ad SDK through its public loaders and plugin bridges and records every listener
 * callback through dynamic proxies, so each test asserts the exact callback order as a single
 * string. ensureInit calls CloudSdk.init only while the static initResults is empty, and later
 * tests see the stored result and skip a second init. Some tests reach below the loaders: they
 * create per-channel load managers from SdkLoadManagerFactory with a proxied parameter object, and
 * they use reflection to fetch an SDK listener and play the SDK's answers.
 */
package com.zalbevan.shell.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.zalbevan.common.base.BaseLoadRequest;
import com.zalbevan.csj.core.CsjRewardVideoAdapter;
import com.zalbevan.protocol.ITrrsEventManager;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudFullScreenVideo;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.core.SdkChannel;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.BizPluginBridge;
import com.zalbevan.shell.LoginHelper;
import com.zalbevan.shell.SdkLoadManagerFactory;
import com.zalbevan.shell.SettingBridgeImpl;
import com.zalbevan.shell.sdk.draw.DrawLoadListener;
import com.zalbevan.shell.sdk.draw.DrawRequestParam;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativePageRequestParam;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.fullscreen.FullScreenRequestParam;
import com.zalbevan.shell.sdk.interaction.InteractionRequestParam;
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam;
import com.zalbevan.shell.sdk.rewardvideo.RewardVideoRequestParam;
import com.zalbevan.shell.sdk.setting.AdListenerHandle;
import com.zalbevan.shell.sdk.setting.NativeExpressRequest;
import com.zalbevan.shell.sdk.splash.SplashRequestParam;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The cloud ad SDK as the app drives it: init installs the ad plugin through the plugin host, and
 * loads go through the plugin to the network adapters and their SDKs. The plugin host keeps its
 * state for the whole process, so the tests share one init, which the init test (run first) does.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@SuppressWarnings("unchecked")
public class CloudAdSdkTest {

    /**
     * Static so the single init result survives across test instances; a non-empty list means init
     * has already run.
     */
    private static final List<String> initResults = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test, so every test starts with empty events and
     * loaded lists.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object> loaded = new ArrayList<>();

    /**
     * Drains the main looper and sleeps 10 ms, up to 500 times or about 5 s. It then checks the
     * condition once more, so a timeout fails with a message.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Inits once per process; the first caller also starts a splash load before init is done. */
    private static boolean ensureInit(SplashLoadListener earlySplash, Activity activity) throws InterruptedException {
        // Later callers return false at once and rely on the first caller's await having seen init
        // finish.
        if (!initResults.isEmpty()) {
            return false;
        }
        CloudSdk.init(RuntimeEnvironment.getApplication(), "", new CloudSdk.InitializeCallBack() {
            @Override
            public void onSuccess() {
                initResults.add("success");
            }

            @Override
            public void onFailed(String msg) {
                initResults.add("failed " + msg);
            }
        });
        if (earlySplash != null) {
            // Issued after init has been called but before its callback has run, so this splash
            // load has to wait for the plugin to be ready.
            AdLoader.loadSplash2(splashParam(activity, "splash"), earlySplash);
        }
        await(() -> !initResults.isEmpty());
        return true;
    }

    /**
     * Sets a new FrameLayout as the activity's content and hands it to the splash request as its
     * container, with a 3000 ms timeout.
     */
    private static SplashRequestParam splashParam(Activity activity, String adSense) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return new SplashRequestParam.Builder().setActivity(activity).setContainer(container)
                .setAdSenseId(adSense).setTimeout(3000).build();
    }

    /** A listener of any of the SDK's listener types that notes each call as "name" and keeps onLoaded's ad. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String name) {
        // Each proxy implements only the given interface, and its handler closes over this test
        // instance's events and loaded lists.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are not recorded. equals compares identity, so a registry can find
            // and remove the proxy, and the other Object methods are forwarded to the test
            // instance.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            // Every interface call is recorded as name.method, in the order the calls arrive.
            events.add(name + "." + method.getName());
            if (method.getName().equals("onLoaded")) {
                // The first argument of onLoaded is the loaded ad or list of ads, kept so the test
                // can cast it and drive it further.
                loaded.add(args[0]);
            } else if (method.getName().equals("onError")) {
                // An error adds a second entry holding the CloudError's message, so that message
                // sits right after name.onError in the list.
                events.add(((CloudError) args[0]).getMessage());
            }
            return null;
        });
    }

    @Test
    public void initInstallsPluginAndSplashWaitingForItIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The early splash is requested before init completes, and first is true only when this
        // call did the init.
        boolean first = ensureInit(recorder(SplashLoadListener.class, "early"), activity);
        // Drains the callbacks posted once the plugin became ready, including those of the
        // deferred splash.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("success", initResults.get(0));
        assertTrue(CloudSdk.isReady());
        assertTrue(LoginHelper.getPluginClient().isPluginInstalled());
        ITrrsEventManager plugin = LoginHelper.getPluginClient().obtainPluginBridge(ITrrsEventManager.KEY, ITrrsEventManager.class);
        @SuppressWarnings("unchecked")
        List<HashMap<String, Object>> posted = (List<HashMap<String, Object>>) plugin.getClass().getField("events").get(plugin);
        // The install stats are posted in order, code 2 first and then code 1, under
        // InstallStatsCallback.KEY_ACODE.
        assertEquals(2, posted.get(0).get(InstallStatsCallback.KEY_ACODE));
        assertEquals(1, posted.get(1).get(InstallStatsCallback.KEY_ACODE));
        // the splash asked for before the plugin was ready is shown once it is
        assertTrue(first);
        assertEquals("[early.onShow, early.onPresent]", events.toString());

        // Colours given to the plugin listener registry reach the setting bridge's landing page
        // setting, read back here as the accent colour.
        PluginListenerRegistry.registerListener(new AdListenerHandle.Builder().setPrimaryColor("#222222").setAccentColor("#4291F1").build());
        assertEquals("#4291F1", new SettingBridgeImpl().getLandingPageSetting().getAccentColor());
    }

    @Test
    public void splashShowsInItsContainerForCallerAndRegisteredListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ensureInit(null, activity);
        SplashLoadListener registered = recorder(SplashLoadListener.class, "registered");
        // The registered listener receives each callback right after the caller's own listener, as
        // the interleaved order below shows.
        AdListenerRegistry.registerSplashListener(registered);
        SplashRequestParam param = splashParam(activity, "splash");
        AdLoader.loadSplash2(param, recorder(SplashLoadListener.class, "splash"));
        shadowOf(Looper.getMainLooper()).idle();
        // The ad view is the container's only child, and clicking it produces onClick for both
        // listeners.
        param.getContainer().getChildAt(0).performClick();
        // Unregistered so the registry keeps no listener bound to this test instance.
        AdListenerRegistry.unregisterSplashListener(registered);

        assertEquals("[splash.onShow, registered.onShow, splash.onPresent, registered.onPresent, splash.onClick, registered.onClick]",
                events.toString());
        assertTrue(param.getContainer().getChildCount() == 1);
    }

    @Test
    public void loadsOfEachAdTypeGoThroughTheirNetworkAdapters() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ensureInit(null, activity);
        // The registered page listener hears page loads right after the caller's listener, as with
        // the splash.
        AdListenerRegistry.registerNativePageListener(recorder(NativePageLoadListener.class, "registeredPage"));
        // Each ad sense id is served by its own network adapter; the titles and channel id checked
        // below show which adapter answered each load.
        AdLoader.loadNative2(new NativeRequestParam.Builder().setAdSenseId("native").build(), recorder(NativeLoadListener.class, "native"));
        AdLoader.loadNativePage2(new NativePageRequestParam.Builder().setAdSenseId("native_page").build(), recorder(NativePageLoadListener.class, "page"));
        AdLoader.loadDraw2(new DrawRequestParam.Builder().setAdSenseId("draw").build(), recorder(DrawLoadListener.class, "draw"));
        AdLoader.loadInteraction2(new InteractionRequestParam.Builder().setAdSenseId("interaction").build(), recorder(InteractionLoadListener.class, "interaction"));
        AdLoader.loadNativeExpress2(activity, new NativeExpressRequest.Builder().setAdSenseId("native_express").build(), recorder(NativeExpressListener.class, "express"));
        shadowOf(Looper.getMainLooper()).idle();

        // After one idle, all loads have completed in request order, and loaded indexes 0 to 5
        // follow that same order.
        assertEquals("[native.onLoaded, page.onLoaded, registeredPage.onLoaded, draw.onLoaded, interaction.onLoaded, express.onLoaded]",
                events.toString());
        // The native load is answered by the KS adapter, the native page by BD, and the
        // interaction load by GDT, while the draw ad reports channel id 10016.
        assertEquals("KS ad 1016000001", ((List<ICloudNative>) loaded.get(0)).get(0).getTitle());
        assertEquals("BD ad 7100001", ((List<ICloudNative>) loaded.get(1)).get(0).getTitle());
        assertEquals(10016, ((List<ICloudDraw>) loaded.get(3)).get(0).getSdkChannelId());
        ICloudNative gdt = ((List<ICloudNative>) loaded.get(4)).get(0);
        assertEquals("GDT ad 1002000001", gdt.getTitle());
        ICloudNativeExpress express = ((List<ICloudNativeExpress>) loaded.get(5)).get(0);

        // a native ad bound into the GDT container reports show and click to its listener
        ViewGroup container = AdLoader.createContainer(activity);
        View button = new Button(activity);
        container.addView(button);
        gdt.registerViewForInteraction(container, Collections.singletonList(button), null,
                recorder(ICloudNative.CloudNativeInteractionListener.class, "gdt"));
        button.performClick();
        // a template ad shows once on screen
        express.setNativeExpressInteractionListener(activity, recorder(ICloudNativeExpress.CloudNativeExpressInteractionListener.class, "express"));
        // render produces onRenderSuccess, and onShow follows only once the view is set as the
        // activity's content.
        express.render();
        activity.setContentView(express.getNativeExpressView(activity));
        // subList(6) skips the six load events already recorded.
        assertEquals("[gdt.onShow, gdt.onClick, express.onRenderSuccess, express.onShow]", events.subList(6, events.size()).toString());
    }

    @Test
    public void shownFullScreenAdsReportShowClickCloseAndRewardToRegisteredListeners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ensureInit(null, activity);
        // Registered listeners for all three full-screen types hear each callback right after the
        // caller's listener.
        AdListenerRegistry.registerRewardVideoListener(recorder(RewardVideoLoadListener.class, "registeredReward"));
        AdListenerRegistry.registerFullScreenListener(recorder(FullScreenVideoLoadListener.class, "registeredFull"));
        AdListenerRegistry.registerInterstitialListener(recorder(InterstitialLoadListener.class, "registeredInterstitial"));
        AdLoader.loadRewardVideo2(new RewardVideoRequestParam.Builder().setActivity(activity).setAdSenseId("reward_video").build(),
                recorder(RewardVideoLoadListener.class, "reward"));
        AdLoader.loadFullScreenVideo2(new FullScreenRequestParam.Builder().setAdSenseId("full_screen_video").build(),
                recorder(FullScreenVideoLoadListener.class, "full"));
        AdLoader.loadInterstitial2(new InterstitialRequestParam.Builder().setAdSenseId("interstitial").build(),
                recorder(InterstitialLoadListener.class, "interstitial"));
        shadowOf(Looper.getMainLooper()).idle();
        // loaded now holds the reward video, the full-screen video and the interstitial at indexes
        // 0, 1 and 2.
        assertEquals("[reward.onLoaded, full.onLoaded, interstitial.onLoaded]", events.toString());

        // Cleared so only the events caused by showing the ads are compared.
        events.clear();
        ((ICloudRewardVideo) loaded.get(0)).showRewardVideo(activity);
        // Tapping the ad body gives onClick, and tapping Close gives onReward and then onClose, as
        // the asserted order shows.
        clickCovering(activity, false);
        clickCovering(activity, true);
        assertEquals("[reward.onShow, registeredReward.onShow, reward.onClick, registeredReward.onClick, "
                + "reward.onReward, registeredReward.onReward, reward.onClose, registeredReward.onClose]", events.toString());

        events.clear();
        ((ICloudFullScreenVideo) loaded.get(1)).showFullScreenVideo(activity);
        // The full-screen video is closed without a click, so it only gets show and close.
        clickCovering(activity, true);
        ((ICloudInterstitialExpress) loaded.get(2)).showInterstitial(activity);
        clickCovering(activity, false);
        clickCovering(activity, true);
        assertEquals("[full.onShow, registeredFull.onShow, full.onClose, registeredFull.onClose, "
                + "interstitial.onShow, registeredInterstitial.onShow, interstitial.onClick, registeredInterstitial.onClick, "
                + "interstitial.onClose, registeredInterstitial.onClose]", events.toString());
    }

    /** Taps the ad covering the activity, or its "Close" button. */
    private static void clickCovering(Activity activity, boolean close) {
        // A shown ad covers the activity as the last child of the content view. Its child 0 is the
        // ad body and child 1 is the Close button.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        layer.getChildAt(close ? 1 : 0).performClick();
    }

    @Test
    public void loadErrorsReachTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ensureInit(null, activity);
        // A splash request without a container fails with the message container is null, and no
        // onShow comes before the error.
        AdLoader.loadSplash2(new SplashRequestParam.Builder().setActivity(activity).setAdSenseId("splash").build(),
                recorder(SplashLoadListener.class, "noContainer"));
        // An ad sense id that is not configured fails with unknown adSenseId followed by the id.
        AdLoader.loadNative2(new NativeRequestParam.Builder().setAdSenseId("unknown").build(), recorder(NativeLoadListener.class, "unknown"));
        // GDT has no full-screen video: its load manager says so instead of leaving the caller waiting
        new com.zalbevan.gdt.GdtLoadManager().loadFullScreenVideo(null,
                recorder(com.zalbevan.protocol.core.ICloudLoadManager.CloudFullScreenVideoLoadListener.class, "gdt"));
        // All three errors arrive in request order after one idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[noContainer.onError, container is null, unknown.onError, unknown adSenseId unknown, "
                + "gdt.onError, loadFullScreenVideo not supported]", events.toString());
    }

    @Test
    public void userIdAndDeepLinksReachThePlugin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ensureInit(null, activity);
        // setUserId logs the plugin's login bridge in with that id as the account, and reset logs
        // it out again.
        CloudSdk.setUserId("10086");
        assertEquals("10086", LoginHelper.getLoginBridge().getAccount());
        assertTrue(LoginHelper.getLoginBridge().isLoggedIn());
        CloudSdk.reset();
        assertFalse(LoginHelper.getLoginBridge().isLoggedIn());

        // A deep link with the plugin's scheme and landing path starts an activity whose data is
        // the decoded url parameter, and dispatch returns true. A link with another scheme returns
        // false.
        assertTrue(BizPluginBridge.getInstance().dispatchDeepLink(activity,
                Uri.parse("cloudads://com.zalbevan.adware/landing?url=https%3A%2F%2Fexample.com%2Fad")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/ad", opened.getDataString());
        assertFalse(BizPluginBridge.getInstance().dispatchDeepLink(activity, Uri.parse("talbevia://home")));
    }

    @Test
    public void nativeBdAdsAskBeforeDownloadWhenTheExpandParamSaysSo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ensureInit(null, activity);
        // The expand param is a JSON string, and key_show_download_dialog set to true makes the BD
        // native ad carry showDownloadDialog.
        Object param = loadParam(activity, "7100001", "{\"key_show_download_dialog\":true}");
        // The BD load answers synchronously, since no looper idle runs before the events
        // assertion.
        new com.zalbevan.shell.SdkLoadManagerFactory().createAdManager(com.zalbevan.protocol.core.SdkChannel.BD,
                (com.zalbevan.protocol.core.ICloudSdkParam) param).loadNative((com.zalbevan.protocol.core.ICloudLoadParam) param,
                recorder(com.zalbevan.protocol.core.ICloudLoadManager.CloudNativeLoadListener.class, "bd"));

        assertEquals("[bd.onLoaded]", events.toString());
        assertTrue(((com.zalbevan.bd.core.BdNativeAd) ((List<ICloudNative>) loaded.get(0)).get(0)).showDownloadDialog);
    }

    /** A load and SDK param, as the plugin gives one, for the slot (also the app id) and expand param. */
    private static Object loadParam(Activity activity, String slot, String expand) {
        // A single proxy serves as both load param and SDK param, and the slot also stands in for
        // the app id.
        Class<?>[] types = {ICloudLoadParam.class, ICloudSdkParam.class};
        return Proxy.newProxyInstance(CloudAdSdkTest.class.getClassLoader(), types, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getContext": return activity;
                case "getSlotId": case "getAppId": return slot;
                case "getExpandParam": return expand;
                // Other int methods return 0, boolean methods return false, and everything else
                // returns null.
                default: return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    @Test
    public void sdkAnswersReachListenersAsTheyAre() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ensureInit(null, activity);
        Object param = loadParam(activity, "9000001", null);
        // A CSJ load manager built straight from the factory, bypassing AdLoader and the
        // registries.
        ICloudLoadManager csj = new SdkLoadManagerFactory().createAdManager(SdkChannel.CSJ, (ICloudSdkParam) param);
        csj.loadNative((ICloudLoadParam) param, recorder(ICloudLoadManager.CloudNativeLoadListener.class, "native"));
        csj.loadRewardVideo((ICloudLoadParam) param, recorder(ICloudLoadManager.CloudRewardVideoListener.class, "reward"));
        // Both CSJ loads answered synchronously, so loaded holds the native list at 0 and the
        // reward adapter at 1.
        ICloudNative ad = ((List<ICloudNative>) loaded.get(0)).get(0);
        assertEquals("CSJ ad 9000001", ad.getTitle());
        // The title and description reach the listener exactly as the SDK's ad gives them.
        assertEquals("Placeholder ad for slot 9000001", ad.getDescription());

        // the SDK says it could not verify the reward: none is granted
        CsjRewardVideoAdapter reward = (CsjRewardVideoAdapter) loaded.get(1);
        reward.setRewardVideoInteractionListener(recorder(ICloudRewardVideo.CloudRewardVideoInteractionListener.class, "shown"));
        // The SDK object keeps its interaction listener in a private field. Reflection fetches the
        // listener the adapter installed there so the test can play the SDK's verify callback.
        Field sdkListener = TTRdVideoObject.class.getDeclaredField("listener");
        sdkListener.setAccessible(true);
        ((TTRdVideoObject.RdVrInteractionListener) sdkListener.get(reward.rewardVideoObject)).onRdVerify(false, 0, "reward", 1, "not verified");

        // a request whose SDK call throws tells its listener instead of leaving it waiting
        new BaseLoadRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener>() {
            @Override
            public void realRequest(ICloudLoadParam loadParam) {
                throw new IllegalStateException("sdk failed");
            }
        }.load((ICloudLoadParam) param, recorder(ICloudLoadManager.CloudSplashLoadListener.class, "splash"));

        // onVideoCached is reported to the load listener right after onLoaded, and no event from
        // the shown recorder appears anywhere.
        assertEquals("[native.onLoaded, reward.onLoaded, reward.onVideoCached, splash.onError, "
                + "realRequest failed: java.lang.IllegalStateException: sdk failed]", events.toString());
    }
}
