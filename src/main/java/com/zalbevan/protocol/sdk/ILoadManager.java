/*
 * Loading entry point the plugin offers the host, with one method per ad kind. Each method takes a
 * host-side request object and a result listener. Draw and native loads reuse the generic
 * CloudLoadListener over wildcard lists, so a list of any ICloudDraw or ICloudNative subtype can
 * be delivered. The other kinds have their own listener types, and several of those also carry
 * show, click and close events.
 */
package com.zalbevan.protocol.sdk;

import android.app.Activity;

import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;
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

import java.util.List;

/**
 * 插件提供的广告加载桥
 */
public interface ILoadManager {
    /**
     * Equals this interface's full name.
     */
    String KEY = "com.zalbevan.protocol.sdk.ILoadManager";

    /**
     * The wildcard lets an implementation hand over a list of any concrete ICloudDraw type without
     * copying it into a List<ICloudDraw>.
     */
    void loadDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> listener);

    void loadFullScreenVideo(IFullScreenParam param, FullScreenVideoLoadListener listener);

    void loadInteraction(IInteractionParam param, InteractionLoadListener listener);

    void loadInterstitial(IInterstitialParam param, InterstitialLoadListener listener);

    void loadNative(INativeParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> listener);

    /**
     * Native express is the only load that takes an Activity and a setting object instead of a
     * request built on ISdkParam.
     */
    void loadNativeExpress(Activity activity, INativeExpressSetting setting, NativeExpressListener listener);

    void loadNativePage(INativePageParam param, NativePageLoadListener listener);

    void loadRewardVideo(IRewardVideoRequestParam param, RewardVideoLoadListener listener);

    void loadSplash(ISplashRequestParam param, SplashLoadListener listener);

    /**
     * Register and unregister exist only for reward video and splash, and they take the same
     * listener types that those two load methods take.
     */
    void registerRewardVideoLoadListener(RewardVideoLoadListener listener);

    void registerSplashLoadListener(SplashLoadListener listener);

    void unregisterRewardVideoLoadListener(RewardVideoLoadListener listener);

    void unregisterSplashLoadListener(SplashLoadListener listener);
}
