/*
 * Gives the plugin the host's global listeners for full-screen video, interstitial and native page
 * ads. Reward video and splash have no getter here; they go through the register methods on
 * ILoadManager instead.
 */
package com.zalbevan.protocol.sdk.listener;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;

/**
 * 宿主注册的全局广告监听
 */
public interface ILoadListenerBridge {
    FullScreenVideoLoadListener getFullScreenVideoLoadListener();

    InterstitialLoadListener getInterstitialLoadListener();

    NativePageLoadListener getNativePageLoadListener();
}
