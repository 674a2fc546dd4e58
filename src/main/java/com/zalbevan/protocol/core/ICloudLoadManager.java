/*
 * Loading contract for one ad network. Each load method takes request parameters and a listener
 * typed to the ad kind, and the network answers in one shared shape: onLoaded with the ad or ads,
 * or onError with a CloudError. Splash, interstitial-express, reward and full-screen loads deliver
 * a single ad. Interstitial, native, native-express and draw loads deliver lists.
 */
package com.zalbevan.protocol.core;

import java.util.List;

/**
 * 单个广告网络的加载接口
 */
public interface ICloudLoadManager {

    /**
     * T is either one ad or a list of ads, fixed by each sub-interface below, so a caller never
     * has to check which of the two it received.
     */
    interface CloudLoadListener<T> {
        void onLoaded(T ad);

        void onError(CloudError error);
    }

    interface CloudSplashLoadListener extends CloudLoadListener<ICloudSplash> {
    }

    interface CloudRewardVideoListener extends CloudLoadListener<ICloudRewardVideo> {
        /**
         * Reward loads report caching through this separate callback, distinct from onLoaded.
         */
        void onVideoCached();
    }

    interface CloudFullScreenVideoLoadListener extends CloudLoadListener<ICloudFullScreenVideo> {
        void onVideoCached();
    }

    /**
     * Plain interstitial loads deliver a list of ICloudNative, not ICloudInterstitialExpress; the
     * express form has its own load method and listener.
     */
    interface CloudInterstitialLoadListener extends CloudLoadListener<List<ICloudNative>> {
    }

    interface CloudInterstitialExpressLoadListener extends CloudLoadListener<ICloudInterstitialExpress> {
    }

    interface CloudNativeLoadListener extends CloudLoadListener<List<ICloudNative>> {
    }

    interface CloudNativeExpressLoadListener extends CloudLoadListener<List<ICloudNativeExpress>> {
    }

    interface CloudDrawLoadListener extends CloudLoadListener<List<ICloudDraw>> {
    }

    void loadInterstitial(ICloudLoadParam param, CloudInterstitialLoadListener listener);

    void loadInterstitialExpress(ICloudLoadParam param, CloudInterstitialExpressLoadListener listener);

    void loadNative(ICloudLoadParam param, CloudNativeLoadListener listener);

    void loadNativeExpress(ICloudLoadParam param, CloudNativeExpressLoadListener listener);

    void loadDraw(ICloudLoadParam param, CloudDrawLoadListener listener);

    void loadRewardVideo(ICloudLoadParam param, CloudRewardVideoListener listener);

    void loadFullScreenVideo(ICloudLoadParam param, CloudFullScreenVideoLoadListener listener);

    void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener);
}
