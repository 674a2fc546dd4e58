/*
 * Packages the ad-sense id and orientation for a full-screen video request as an IFullScreenParam.
 * The Builder collects both values, and build() passes it to the private constructor, which copies
 * them into final fields; a setter left uncalled gives null or 0.
 */
package com.zalbevan.shell.sdk.fullscreen;

import com.zalbevan.protocol.sdk.fullscreen.IFullScreenParam;

/**
 * 全屏视频请求参数，请使用Builder模式builder
 */

public class FullScreenRequestParam implements IFullScreenParam {
    private final String adSenseId;
    private final int orientation;

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /**
     * Fixed at 0, as is the accepted width below; the builder has no way to set either one.
     */
    @Override
    public int getExpressViewAcceptedHeight() {
        return 0;
    }

    @Override
    public int getExpressViewAcceptedWidth() {
        return 0;
    }

    private FullScreenRequestParam(Builder builder) {
        adSenseId = builder.adSenseId;
        orientation = builder.orientation;
    }

    @Override
    public String getExt() {
        return "";
    }

    public static class Builder {
        private String adSenseId;
        private int orientation;

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public FullScreenRequestParam build() {
            return new FullScreenRequestParam(this);
        }
    }
}
