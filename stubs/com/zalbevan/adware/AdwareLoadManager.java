// Stand-in for the ad plugin APK (com.zalbevan.adware): its ILoadManager. Each request's ad sense id
// is looked up in the SDK config the host hands over ({"networks":{"<channel>":{"appId","appKey"}},
// "adSenses":{"<id>":{"channel","slotId"}}}); the host's factory gives that network's load manager,
// and the adapter's ad or error goes back to the caller. Full-screen ads report show, click, close
// (and reward) to the caller and to the listeners the host registered.
package com.zalbevan.adware;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.protocol.IBizHostBridge;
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
import com.zalbevan.protocol.sdk.ILoadManager;
import com.zalbevan.protocol.sdk.draw.IDrawParam;
import com.zalbevan.protocol.sdk.flow.INativePageParam;
import com.zalbevan.protocol.sdk.flow.INativeParam;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.IFullScreenParam;
import com.zalbevan.protocol.sdk.interaction.IInteractionParam;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.IInterstitialParam;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.IRewardVideoRequestParam;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;
import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;

import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every load hops to the main thread and builds a Request, which looks up the ad sense id in the
 * host's SDK config on each call and serves as both the load and SDK param given to the network's
 * load manager. Setup errors reach only the caller, except for native page. For splash and reward
 * video the caller is placed first, ahead of the listeners registered here; native page,
 * full-screen and interstitial add the host bridge's own listener. A proxy relays show, click,
 * close and reward calls, and the native page result, to all of them.
 */
class AdwareLoadManager implements ILoadManager {

    private final AdwareBridgeProvider plugin;
    private final List<SplashLoadListener> splashListeners = new CopyOnWriteArrayList<>();
    private final List<RewardVideoLoadListener> rewardListeners = new CopyOnWriteArrayList<>();

    AdwareLoadManager(AdwareBridgeProvider plugin) {
        this.plugin = plugin;
    }

    /** One request: the network's load manager and the load param built for it, or the error. */
    private final class Request implements ICloudLoadParam, ICloudSdkParam {
        ICloudLoadManager network;
        CloudError error;
        String slotId;
        String appId;
        String appKey;
        Context context;
        ViewGroup container;
        View skipView;
        int timeout;
        int orientation;
        int autoPlayPolicy;
        String expand = "";

        Request(String adSenseId, Context requestContext) {
            IBizHostBridge host = plugin.hostBridge();
            if (host == null) {
                error = CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "host bridge not bound");
                return;
            }
            context = requestContext != null ? requestContext : host.getContext();
            try {
                JSONObject config = new JSONObject(host.getSdkConfig().getSdkConfigJson());
                JSONObject adSense = config.getJSONObject("adSenses").optJSONObject(String.valueOf(adSenseId));
                if (adSense == null) {
                    error = CloudError.obtain(CloudError.ERROR_CODE_COMMON, "unknown adSenseId " + adSenseId);
                    return;
                }
                int channel = adSense.getInt("channel");
                slotId = adSense.getString("slotId");
                JSONObject network = config.getJSONObject("networks").getJSONObject(String.valueOf(channel));
                appId = network.optString("appId");
                appKey = network.optString("appKey");
                expand = new JSONObject().put(KEY_USER_ID, plugin.userId()).toString();
                this.network = host.getLoadManagerFactory().createAdManager(channel, this);
                if (this.network == null) {
                    error = CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "no ad network for channel " + channel);
                }
            } catch (Exception e) {
                error = CloudError.obtain(CloudError.ERROR_CODE_COMMON, "bad sdk config: " + e.getMessage());
            }
        }

        @Override public ViewGroup getContainer() { return container; }
        @Override public String getSlotId() { return slotId; }
        @Override public int getTimeout() { return timeout; }
        @Override public View getSkipContainer() { return skipView; }
        @Override public boolean isShowSkipButton() { return skipView != null; }
        @Override public int getOrientation() { return orientation; }
        @Override public int getAutoPlayPolicy() { return autoPlayPolicy; }
        @Override public int getRequestCount() { return 1; }
        @Override public String getExpandParam() { return expand; }
        @Override public Context getContext() { return context; }
        @Override public boolean isSupportDeepLink() { return true; }
        @Override public String getAppId() { return appId; }
        @Override public String getAppKey() { return appKey; }
    }

    /** Ads are loaded and shown on the main thread. */
    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** One listener object that passes each call on to every non-null target. */
    @SuppressWarnings("unchecked")
    private static <T> T fanOut(Class<T> type, List<? extends T> targets) {
        List<T> list = new ArrayList<>(targets);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (T target : list) {
                if (target != null) {
                    method.invoke(target, args);
                }
            }
            return null;
        });
    }

    @Override
    public void loadSplash(ISplashRequestParam param, SplashLoadListener listener) {
        onMain(() -> {
            Activity activity = param.getActivity();
            Request request = new Request(param.getAdSenseId(),
                    activity != null ? activity : param.getContainer() != null ? param.getContainer().getContext() : null);
            List<SplashLoadListener> targets = new ArrayList<>(splashListeners);
            targets.add(0, listener);
            SplashLoadListener all = fanOut(SplashLoadListener.class, targets);
            if (request.error != null) {
                listener.onError(request.error);
                return;
            }
            request.container = param.getContainer();
            request.skipView = param.getSkipView();
            request.timeout = param.getTimeout();
            request.network.loadSplash(request, new ICloudLoadManager.CloudSplashLoadListener() {
                @Override
                public void onLoaded(ICloudSplash splash) {
                    splash.setSplashInteractionListener(new ICloudSplash.CloudSplashInteractionListener() {
                        @Override public void onShow(View adView) { all.onShow(); }
                        @Override public void onClick(View adView) { all.onClick(); }
                        @Override public void onDismiss() { all.onClose(); }
                        @Override public void onSkip() { all.onClose(); }
                        @Override public void onPresent() { all.onPresent(); }
                        @Override public void onTick(long millisUntilFinished) { all.onTick(millisUntilFinished); }
                        @Override public void onShowSuccess() { }
                        @Override public void onShowError(String cause) {
                            listener.onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, cause));
                        }
                    });
                    splash.showSplash();
                }

                @Override
                public void onError(CloudError error) {
                    listener.onError(error);
                }
            });
        });
    }

    @Override
    public void loadNative(INativeParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> listener) {
        onMain(() -> {
            Request request = new Request(param.getAdSenseId(), null);
            request.autoPlayPolicy = param.getPlayPolicy();
            loadNatives(request, listener::onLoaded, listener::onError);
        });
    }

    @Override
    public void loadNativePage(INativePageParam param, NativePageLoadListener listener) {
        onMain(() -> {
            NativePageLoadListener registered = plugin.hostBridge() == null ? null
                    : plugin.hostBridge().getLoadListenerBridge().getNativePageLoadListener();
            NativePageLoadListener all = fanOut(NativePageLoadListener.class, Arrays.asList(listener, registered));
            loadNatives(new Request(param.getAdSenseId(), null), all::onLoaded, all::onError);
        });
    }

    @Override
    public void loadInteraction(IInteractionParam param, InteractionLoadListener listener) {
        onMain(() -> {
            Request request = new Request(param.getAdSenseId(), null);
            request.container = param.getContainer();
            if (request.network != null) {
                request.network.loadInterstitial(request, new ICloudLoadManager.CloudInterstitialLoadListener() {
                    @Override public void onLoaded(List<ICloudNative> ads) { listener.onLoaded(ads); }
                    @Override public void onError(CloudError error) { listener.onError(error); }
                });
            } else {
                listener.onError(request.error);
            }
        });
    }

    private interface Result<T> {
        void accept(T value);
    }

    private void loadNatives(Request request, Result<List<ICloudNative>> loaded, Result<CloudError> failed) {
        if (request.network == null) {
            failed.accept(request.error);
            return;
        }
        request.network.loadNative(request, new ICloudLoadManager.CloudNativeLoadListener() {
            @Override public void onLoaded(List<ICloudNative> ads) { loaded.accept(ads); }
            @Override public void onError(CloudError error) { failed.accept(error); }
        });
    }

    @Override
    public void loadDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> listener) {
        onMain(() -> {
            Request request = new Request(param.getAdSenseId(), null);
            if (request.network == null) {
                listener.onError(request.error);
                return;
            }
            request.network.loadDraw(request, new ICloudLoadManager.CloudDrawLoadListener() {
                @Override public void onLoaded(List<ICloudDraw> ads) { listener.onLoaded(ads); }
                @Override public void onError(CloudError error) { listener.onError(error); }
            });
        });
    }

    @Override
    public void loadNativeExpress(Activity activity, INativeExpressSetting setting, NativeExpressListener listener) {
        onMain(() -> {
            Request request = new Request(setting.getAdSenseId(), activity);
            if (request.network == null) {
                listener.onError(request.error);
                return;
            }
            try {
                request.expand = new JSONObject(request.expand)
                        .put(ICloudLoadParam.KEY_ACCEPTED_EXPRESS_WIDTH, setting.getExpressViewAcceptedWidth())
                        .put(ICloudLoadParam.KEY_ACCEPTED_EXPRESS_HEIGHT, setting.getExpressViewAcceptedHeight()).toString();
            } catch (Exception ignored) {
            }
            request.network.loadNativeExpress(request, new ICloudLoadManager.CloudNativeExpressLoadListener() {
                @Override public void onLoaded(List<ICloudNativeExpress> ads) { listener.onLoaded(ads); }
                @Override public void onError(CloudError error) { listener.onError(error); }
            });
        });
    }

    @Override
    public void loadFullScreenVideo(IFullScreenParam param, FullScreenVideoLoadListener listener) {
        onMain(() -> {
            Request request = new Request(param.getAdSenseId(), null);
            if (request.network == null) {
                listener.onError(request.error);
                return;
            }
            request.orientation = param.getOrientation();
            FullScreenVideoLoadListener all = fanOut(FullScreenVideoLoadListener.class,
                    Arrays.asList(listener, plugin.hostBridge().getLoadListenerBridge().getFullScreenVideoLoadListener()));
            request.network.loadFullScreenVideo(request, new ICloudLoadManager.CloudFullScreenVideoLoadListener() {
                @Override
                public void onLoaded(ICloudFullScreenVideo ad) {
                    ad.setFullScreenVideoInteractionListener(new ICloudFullScreenVideo.CloudFullScreenVideoInteractionListener() {
                        @Override public void onShow(View adView) { all.onShow(); }
                        @Override public void onClick(View adView) { all.onClick(); }
                        @Override public void onClose() { all.onClose(); }
                        @Override public void onSkipVideo() { }
                    });
                    listener.onLoaded(ad);
                }

                @Override public void onVideoCached() { }
                @Override public void onError(CloudError error) { listener.onError(error); }
            });
        });
    }

    @Override
    public void loadInterstitial(IInterstitialParam param, InterstitialLoadListener listener) {
        onMain(() -> {
            Request request = new Request(param.getAdSenseId(), null);
            if (request.network == null) {
                listener.onError(request.error);
                return;
            }
            InterstitialLoadListener all = fanOut(InterstitialLoadListener.class,
                    Arrays.asList(listener, plugin.hostBridge().getLoadListenerBridge().getInterstitialLoadListener()));
            request.network.loadInterstitialExpress(request, new ICloudLoadManager.CloudInterstitialExpressLoadListener() {
                @Override
                public void onLoaded(ICloudInterstitialExpress ad) {
                    ad.setInterstitialInteractionListener(new ICloudInterstitialExpress.CloudInterstitialInteractionListener() {
                        @Override public void onShow(View adView) { all.onShow(); }
                        @Override public void onClick(View adView) { all.onClick(); }
                        @Override public void onClose() { all.onClose(); }
                        @Override public void onRenderSuccess() { }
                        @Override public void onRenderFail(String msg) { }
                    });
                    ad.render();
                    listener.onLoaded(ad);
                }

                @Override public void onError(CloudError error) { listener.onError(error); }
            });
        });
    }

    @Override
    public void loadRewardVideo(IRewardVideoRequestParam param, RewardVideoLoadListener listener) {
        onMain(() -> {
            Request request = new Request(param.getAdSenseId(), param.getActivity());
            if (request.network == null) {
                listener.onError(request.error);
                return;
            }
            List<RewardVideoLoadListener> targets = new ArrayList<>(rewardListeners);
            targets.add(0, listener);
            RewardVideoLoadListener all = fanOut(RewardVideoLoadListener.class, targets);
            request.network.loadRewardVideo(request, new ICloudLoadManager.CloudRewardVideoListener() {
                @Override
                public void onLoaded(ICloudRewardVideo ad) {
                    ad.setRewardVideoInteractionListener(new ICloudRewardVideo.CloudRewardVideoInteractionListener() {
                        @Override public void onShow() { all.onShow(); }
                        @Override public void onVideoStart() { }
                        @Override public void onClick() { all.onClick(); }
                        @Override public void onVideoCompleted() { }
                        @Override public void onClose() { all.onClose(); }
                        @Override public void onVideoError(CloudError error) { }
                        @Override public void onReward() { all.onReward(); }
                        @Override public void onSkipVideo() { }
                    });
                    listener.onLoaded(ad);
                }

                @Override public void onVideoCached() { }
                @Override public void onError(CloudError error) { listener.onError(error); }
            });
        });
    }

    @Override
    public void registerRewardVideoLoadListener(RewardVideoLoadListener listener) {
        rewardListeners.add(listener);
    }

    @Override
    public void registerSplashLoadListener(SplashLoadListener listener) {
        splashListeners.add(listener);
    }

    @Override
    public void unregisterRewardVideoLoadListener(RewardVideoLoadListener listener) {
        rewardListeners.remove(listener);
    }

    @Override
    public void unregisterSplashLoadListener(SplashLoadListener listener) {
        splashListeners.remove(listener);
    }
}
