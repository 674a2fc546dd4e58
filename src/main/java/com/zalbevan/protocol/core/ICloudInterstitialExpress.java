/*
 * Template interstitial ad that is also an ICloudNative, so it carries the native ad data. It is
 * rendered, then shown over an activity, and the render outcome and close come back to its
 * interaction listener.
 */
package com.zalbevan.protocol.core;

import android.app.Activity;

/**
 * 模板插屏广告
 */
public interface ICloudInterstitialExpress extends ICloudNative {

    interface CloudInterstitialInteractionListener extends CloudInteractionListener {
        void onClose();

        void onRenderSuccess();

        void onRenderFail(String msg);
    }

    void showInterstitial(Activity activity);

    void setInterstitialInteractionListener(CloudInterstitialInteractionListener listener);

    void render();
}
