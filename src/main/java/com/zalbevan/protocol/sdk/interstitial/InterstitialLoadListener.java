/*
 * Receives the loaded template interstitial, a single ad and not a list, or an error, and later
 * its show, click and close events.
 */
package com.zalbevan.protocol.sdk.interstitial;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;

/**
 * 插屏广告的加载结果及展示事件
 */
public interface InterstitialLoadListener {
    void onLoaded(ICloudInterstitialExpress ad);

    void onError(CloudError error);

    void onShow();

    void onClick();

    void onClose();
}
