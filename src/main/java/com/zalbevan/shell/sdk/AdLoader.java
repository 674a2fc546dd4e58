package com.zalbevan.shell.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zalbevan.common.util.SdkUtil;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.LoadManagerProxy;
import com.zalbevan.shell.sdk.draw.DrawLoadListener;
import com.zalbevan.shell.sdk.draw.DrawRequestParam;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativePageRequestParam;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.fullscreen.FullScreenRequestParam;
import com.zalbevan.shell.sdk.interaction.InteractionRequestParam;
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam;
import com.zalbevan.shell.sdk.setting.NativeExpressRequest;
import com.zalbevan.shell.sdk.rewardvideo.RewardVideoRequestParam;
import com.zalbevan.shell.sdk.splash.SplashRequestParam;

/**
 * Static entry points, one per ad format. Each load call passes its arguments unchanged to the
 * LoadManagerProxy instance, with no checks here, nulls included.
 */
public final class AdLoader {

    /**
     * Returns the result of SdkUtil.createGdtContainer as is.
     */
    public static ViewGroup createContainer(Context context) {
        return SdkUtil.createGdtContainer(context);
    }


    /**
     * Unlike the other loaders, this one takes an Activity rather than only a request and
     * listener.
     */
    public static void loadNativeExpress2(Activity activity, NativeExpressRequest request, NativeExpressListener listener) {
        LoadManagerProxy.getInstance().loadNativeExpress(activity, request, listener);
    }

    public static void loadDraw2(DrawRequestParam drawParam, DrawLoadListener listener) {
        LoadManagerProxy.getInstance().loadDraw(drawParam, listener);
    }

    public static void loadNativePage2(NativePageRequestParam pageParam, NativePageLoadListener listener) {
        LoadManagerProxy.getInstance().loadNativePage(pageParam, listener);
    }

    public static void loadNative2(NativeRequestParam param, NativeLoadListener listener) {
        LoadManagerProxy.getInstance().loadNative(param, listener);
    }

    public static void loadFullScreenVideo2(FullScreenRequestParam param, FullScreenVideoLoadListener listener) {
        LoadManagerProxy.getInstance().loadFullScreenVideo(param, listener);
    }

    public static void loadInteraction2(InteractionRequestParam param, InteractionLoadListener listener) {
        LoadManagerProxy.getInstance().loadInteraction(param, listener);
    }

    public static void loadInterstitial2(InterstitialRequestParam param, InterstitialLoadListener listener) {
        LoadManagerProxy.getInstance().loadInterstitial(param, listener);
    }

    public static void loadRewardVideo2(RewardVideoRequestParam param, RewardVideoLoadListener listener) {
        LoadManagerProxy.getInstance().loadRewardVideo(param, listener);
    }

    public static void loadSplash2(SplashRequestParam param, SplashLoadListener listener) {
        LoadManagerProxy.getInstance().loadSplash(param, listener);
    }
}
