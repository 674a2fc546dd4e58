/*
 * Immutable draw ad request made by its Builder. Only the ad sense id can be set, and getExt
 * always returns an empty string.
 */
package com.zalbevan.shell.sdk.draw;

import com.zalbevan.protocol.sdk.draw.IDrawParam;

/**
 * draw视频广告请求参数，请使用Builder模式builder
 */
public class DrawRequestParam implements IDrawParam {
    private final String adSenseId;

    private DrawRequestParam(Builder builder) {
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
         * Stays null until setAdSenseId is called, so calling build without it gives a request
         * whose getAdSenseId returns null.
         */
        private String adSenseId;

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public DrawRequestParam build() {
            return new DrawRequestParam(this);
        }
    }
}
