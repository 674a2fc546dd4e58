/*
 * Routes ad load requests for draw, full-screen video, interaction, interstitial, native, native
 * express, native page and reward video to an ILoadManager obtained from the plugin client's
 * bridge, and fails them locally when there is no bridge. The bridge is looked up lazily in
 * getInstance and kept in a static field. Once found it serves every caller, and until then each
 * getInstance call tries the lookup again. Each of these load methods checks that field: with a
 * bridge it forwards its arguments unchanged, and without one it logs an SDK-initialization error
 * and reports CloudError.ERROR_CODE_SDK_INIT to the listener if one was given. Splash loads bypass
 * the bridge, and initialization results arriving through the CloudSdk callback are relayed to
 * whichever callback was last set.
 */
package com.zalbevan.shell;

import android.app.Activity;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;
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
import com.zalbevan.shell.log.ErrorLogger;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.splash.SplashLoader;
import com.galdetix.host.library.PluginClient;

import java.util.List;

public class LoadManagerProxy implements ILoadManager, CloudSdk.InitializeCallBack {

    /**
     * Created eagerly, and the private constructor keeps it the only instance; the bridge it
     * fronts is filled in later by initBridge, not here.
     */
    private static final LoadManagerProxy INSTANCE = new LoadManagerProxy();

    /**
     * Static and shared by every caller; null means the plugin bridge has not been obtained yet,
     * which is the condition each load, register and unregister method tests before delegating.
     */
    private static ILoadManager loadManager;

    /**
     * Only one callback is held, so a later setInitializeCallBack replaces the earlier one; while
     * it is null the onSuccess and onFailed relays do nothing.
     */
    private CloudSdk.InitializeCallBack initCallBack;

    private LoadManagerProxy() {
    }

    /**
     * The lookup is retried on every call until it succeeds, so code that holds an instance from
     * an early call gets no retry unless it calls getInstance again.
     */
    public static LoadManagerProxy getInstance() {
        initBridge();
        return INSTANCE;
    }

    /**
     * Returns at once when a bridge is already cached; if the plugin client is null or
     * obtainPluginBridge yields null, the field stays null and the next getInstance tries again.
     */
    private static void initBridge() {
        if (LoadManagerProxy.loadManager != null) {
            return;
        }
        PluginClient client = LoginHelper.getPluginClient();
        if (client != null) {
            LoadManagerProxy.loadManager = client.obtainPluginBridge(com.zalbevan.protocol.sdk.ILoadManager.KEY, ILoadManager.class);
        }
    }

    /**
     * May return null when no bridge has been obtained, so callers must check, unlike the proxy's
     * own methods, which handle that case themselves.
     */
    public ILoadManager getLoadManager() {
        return loadManager;
    }

    @Override
    public void loadDraw(IDrawParam iDrawParam,
            ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> cloudLoadListener) {
        if (loadManager != null) {
            loadManager.loadDraw(iDrawParam, cloudLoadListener);
        } else {
            // Fallback when no bridge exists: the log message names the ad type, and the listener
            // receives a CloudError with ERROR_CODE_SDK_INIT, while a null listener leaves only
            // the log entry. The load methods below follow the same pattern, each with its own ad
            // type in the log text.
            String failMsg = "draw视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (cloudLoadListener != null) {
                cloudLoadListener.onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadFullScreenVideo(IFullScreenParam iFullScreenParam,
            FullScreenVideoLoadListener fullScreenVideoLoadListener) {
        if (loadManager != null) {
            loadManager.loadFullScreenVideo(iFullScreenParam, fullScreenVideoLoadListener);
        } else {
            String failMsg = "全屏视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (fullScreenVideoLoadListener != null) {
                fullScreenVideoLoadListener
                        .onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadInteraction(IInteractionParam iInteractionParam,
            InteractionLoadListener interactionLoadListener) {
        if (loadManager != null) {
            loadManager.loadInteraction(iInteractionParam, interactionLoadListener);
        } else {
            String failMsg = "互动式广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (interactionLoadListener != null) {
                interactionLoadListener.onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadInterstitial(IInterstitialParam iInterstitialParam,
            InterstitialLoadListener interstitialLoadListener) {
        if (loadManager != null) {
            loadManager.loadInterstitial(iInterstitialParam, interstitialLoadListener);
        } else {
            String failMsg = "插屏广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (interstitialLoadListener != null) {
                interstitialLoadListener.onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadNative(INativeParam iNativeParam,
            ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> iCloudNativeCloudLoadListener) {
        if (loadManager != null) {
            loadManager.loadNative(iNativeParam, iCloudNativeCloudLoadListener);
        } else {
            String failMsg = "信息流广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (iCloudNativeCloudLoadListener != null) {
                iCloudNativeCloudLoadListener
                        .onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadNativeExpress(Activity activity, INativeExpressSetting setting,
            NativeExpressListener listener) {
        if (loadManager != null) {
            loadManager.loadNativeExpress(activity, setting, listener);
        } else {
            String failMsg = "信息流模板广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (listener != null) {
                listener.onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadNativePage(INativePageParam iNativePageParam,
            NativePageLoadListener nativePageLoadListener) {
        if (loadManager != null) {
            loadManager.loadNativePage(iNativePageParam, nativePageLoadListener);
        } else {
            String failMsg = "原生信息流广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (nativePageLoadListener != null) {
                nativePageLoadListener.onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    @Override
    public void loadRewardVideo(IRewardVideoRequestParam iRewardVideoRequestParam,
            RewardVideoLoadListener rewardVideoLoadListener) {
        if (loadManager != null) {
            loadManager.loadRewardVideo(iRewardVideoRequestParam, rewardVideoLoadListener);
        } else {
            String failMsg = "激励视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑";
            ErrorLogger.logError(failMsg);
            if (rewardVideoLoadListener != null) {
                rewardVideoLoadListener.onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
            }
        }
    }

    /**
     * 开屏请求在本地处理，不经过插件桥接
     */
    @Override
    public void loadSplash(ISplashRequestParam iSplashRequestParam,
            SplashLoadListener splashLoadListener) {
        // Each request builds its own SplashLoader and loadManager is never checked, so no
        // SDK_INIT error is reported for splash even when the bridge is missing.
        new SplashLoader(iSplashRequestParam, splashLoadListener).load();
    }

    @Override
    public void onFailed(String error) {
        // Relays the CloudSdk initialization failure to the stored callback; if none is set the
        // error is dropped without being logged.
        if (initCallBack != null) {
            initCallBack.onFailed(error);
        }
    }

    @Override
    public void onSuccess() {
        if (initCallBack != null) {
            initCallBack.onSuccess();
        }
    }

    @Override
    public void registerRewardVideoLoadListener(RewardVideoLoadListener rewardVideoLoadListener) {
        // Unlike the load methods, registration is skipped silently without a bridge: nothing is
        // logged, the listener is not told, and it is not remembered for later, so it must be
        // registered again once the bridge exists. The unregister and splash variants below behave
        // the same way.
        if (loadManager != null) {
            loadManager.registerRewardVideoLoadListener(rewardVideoLoadListener);
        }
    }

    @Override
    public void registerSplashLoadListener(SplashLoadListener splashLoadListener) {
        if (loadManager != null) {
            loadManager.registerSplashLoadListener(splashLoadListener);
        }
    }

    @Override
    public void unregisterRewardVideoLoadListener(RewardVideoLoadListener rewardVideoLoadListener) {
        if (loadManager != null) {
            loadManager.unregisterRewardVideoLoadListener(rewardVideoLoadListener);
        }
    }

    @Override
    public void unregisterSplashLoadListener(SplashLoadListener splashLoadListener) {
        if (loadManager != null) {
            loadManager.unregisterSplashLoadListener(splashLoadListener);
        }
    }

    /**
     * Can be called before or after getInstance, but results delivered while no callback is set
     * are lost, so set it before initialization can finish.
     */
    public void setInitializeCallBack(CloudSdk.InitializeCallBack callBack) {
        this.initCallBack = callBack;
    }
}
