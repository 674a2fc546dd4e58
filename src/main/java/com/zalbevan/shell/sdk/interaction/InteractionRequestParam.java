/*
 * Gathers what an interstitial ad request needs: the ad-sense id, a container view, an accepted
 * view size and a flip interval, read through the IInteractionParam getters. The Builder stores
 * each value, and build() hands it to the constructor, which copies all five into fields. The
 * constructor is public, so it can also be called with a Builder directly. The container is kept
 * by reference and is not copied.
 */
package com.zalbevan.shell.sdk.interaction;

import android.view.ViewGroup;

import com.zalbevan.protocol.sdk.interaction.IInteractionParam;

/**
 * 插屏广告请求参数，请使用Builder模式builder
 */

public class InteractionRequestParam implements IInteractionParam {
    private String adSenseId;
    private ViewGroup container;
    private int acceptedViewHeight;
    private int acceptedViewWidth;
    private long flipInterval;

    @Override
    public int getAcceptedViewHeight() {
        return acceptedViewHeight;
    }

    @Override
    public int getAcceptedViewWidth() {
        return acceptedViewWidth;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public long getFlipInterval() {
        return flipInterval;
    }

    public InteractionRequestParam(Builder builder) {
        adSenseId = builder.adSenseId;
        container = builder.container;
        acceptedViewHeight = builder.acceptedViewHeight;
        acceptedViewWidth = builder.acceptedViewWidth;
        flipInterval = builder.flipInterval;
    }

    @Override
    public String getExt() {
        return "";
    }

    public static class Builder {
        private String adSenseId;
        private ViewGroup container;
        private int acceptedViewHeight;
        private int acceptedViewWidth;

        /**
         * Width comes first here, but the object exposes height and width through separate
         * getters, so passing (300, 600) where (600, 300) was meant swaps the two sizes without
         * any error.
         */
        public Builder setAcceptedViewSize(int width, int height) {
            acceptedViewWidth = width;
            acceptedViewHeight = height;
            return this;
        }

        private long flipInterval;

        public Builder setFlipInterval(long flipInterval) {
            this.flipInterval = flipInterval;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public InteractionRequestParam build() {
            return new InteractionRequestParam(this);
        }
    }
}
