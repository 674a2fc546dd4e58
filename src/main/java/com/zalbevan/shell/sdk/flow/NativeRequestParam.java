/*
 * Holds the ad-sense id and play policy for a native ad request behind the INativeParam getters.
 * Values are set on the Builder, and build() copies them through the private constructor into
 * final fields, so each built object stays fixed.
 */
package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.sdk.flow.INativeParam;

/**
 * 信息流广告请求参数，请使用Builder模式builder
 */

public class NativeRequestParam implements INativeParam {
    private final String adSenseId;
    private final int playPolicy;

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getPlayPolicy() {
        return playPolicy;
    }

    private NativeRequestParam(Builder builder) {
        playPolicy = builder.playPolicy;
        adSenseId = builder.adSenseId;
    }

    @Override
    public String getExt() {
        return "";
    }

    public static class Builder {
        private int playPolicy;
        private String adSenseId;

        /**
         * No range check is made here; if this is never called, the policy stays 0.
         */
        public Builder setPlayPolicy(int policy) {
            playPolicy = policy;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public NativeRequestParam build() {
            return new NativeRequestParam(this);
        }
    }
}
