package com.zalbevan.shell.sdk;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.LoadListenerBridge;
import com.zalbevan.shell.LoadManagerProxy;

/**
 * Static facade. Native-page, full-screen and interstitial listeners go to LoadListenerBridge.
 * Reward-video and splash listeners go to the LoadManagerProxy instance.
 */
public final class AdListenerRegistry {

    private AdListenerRegistry() {
    }

    public static void registerNativePageListener(NativePageLoadListener listener) {
        LoadListenerBridge.setNativePageLoadListener(listener);
    }

    public static void registerFullScreenListener(FullScreenVideoLoadListener listener) {
        LoadListenerBridge.setFullScreenVideoLoadListener(listener);
    }

    public static void registerInterstitialListener(InterstitialLoadListener listener) {
        LoadListenerBridge.setInterstitialLoadListener(listener);
    }

    public static void registerRewardVideoListener(RewardVideoLoadListener listener) {
        LoadManagerProxy.getInstance().registerRewardVideoLoadListener(listener);
    }

    public static void registerSplashListener(SplashLoadListener listener) {
        LoadManagerProxy.getInstance().registerSplashLoadListener(listener);
    }
    /**
     * Each unregister method targets the same holder as its register method. Moving one side alone
     * would leave a listener registered where the other side no longer looks.
     */
    public static void unregisterNativePageListener(NativePageLoadListener listener) {
        LoadListenerBridge.unregisterNativePageLoadListener(listener);
    }

    public static void unregisterFullScreenListener(FullScreenVideoLoadListener listener) {
        LoadListenerBridge.unregisterFullScreenVideoLoadListener(listener);
    }

    public static void unregisterInterstitialListener(InterstitialLoadListener listener) {
        LoadListenerBridge.unregisterInterstitialLoadListener(listener);
    }

    public static void unregisterRewardVideoListener(RewardVideoLoadListener listener) {
        LoadManagerProxy.getInstance().unregisterRewardVideoLoadListener(listener);
    }

    public static void unregisterSplashListener(SplashLoadListener listener) {
        LoadManagerProxy.getInstance().unregisterSplashLoadListener(listener);
    }
}
