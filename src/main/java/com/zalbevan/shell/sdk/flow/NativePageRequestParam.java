/*
 * Carries the ad-sense id and UI style for a native page ad request, exposed through the
 * INativePageParam getters. Callers fill a Builder and call build(), which hands the builder to
 * the private constructor to copy both values; later changes to the builder don't affect an object
 * already built.
 */
package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.sdk.flow.INativePageParam;

/**
 * 信息流广告页面广告请求参数，请使用Builder模式builder
 */

public class NativePageRequestParam implements INativePageParam {
    private String adSenseId;
    private int uiStyle;

    /**
     * Always returns an empty string, so no extension data goes with this request.
     */
    @Override
    public String getExt() {
        return "";
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getUiStyle() {
        return uiStyle;
    }

    private NativePageRequestParam(Builder builder) {
        adSenseId = builder.adSenseId;
        uiStyle = builder.uiStyle;
    }

    public static class Builder {
        private String adSenseId;
        private int uiStyle;

        public Builder setUiStyle(int style) {
            uiStyle = style;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public NativePageRequestParam build() {
            return new NativePageRequestParam(this);
        }
    }
}
