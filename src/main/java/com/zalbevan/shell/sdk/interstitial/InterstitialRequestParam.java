/*
 * Immutable interstitial request made by its Builder. Only the ad sense id can be set, and getExt
 * always returns an empty string.
 */
package com.zalbevan.shell.sdk.interstitial;

import com.zalbevan.protocol.sdk.interstitial.IInterstitialParam;

/**
 * 插屏广告请求参数，请使用Builder模式builder
 */
public class InterstitialRequestParam implements IInterstitialParam {
    private final String adSenseId;

    private InterstitialRequestParam(Builder builder) {
        // The id is copied into a final field at build time, so later setAdSenseId calls on the
        // same Builder do not change this request.
        adSenseId = builder.adSenseId;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public String getExt() {
        return "";
    }

    public static class Builder {
        /**
         * Stays null until setAdSenseId is called; build does not check it.
         */
        private String adSenseId;

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public InterstitialRequestParam build() {
            return new InterstitialRequestParam(this);
        }
    }
}
