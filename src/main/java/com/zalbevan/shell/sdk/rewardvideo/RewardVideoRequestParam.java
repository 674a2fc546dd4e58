/*
 * Bundles the ad-sense id, load mode, play policy and host Activity for a rewarded-video request
 * as an IRewardVideoRequestParam. Values can be set on the Builder in any order; build() passes
 * the builder to the private constructor, which copies them into final fields, so later builder
 * calls don't change an object already built.
 */
package com.zalbevan.shell.sdk.rewardvideo;

import android.app.Activity;

import com.zalbevan.protocol.sdk.rewardvideo.IRewardVideoRequestParam;

/**
 * 激励视频请求参数
 */
public class RewardVideoRequestParam implements IRewardVideoRequestParam {
    private final String adSenseId;
    private final int loadMode;
    private final int playPolicy;
    private final Activity activity;

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getLoadMode() {
        return loadMode;
    }

    @Override
    public int getPlayPolicy() {
        return playPolicy;
    }

    private RewardVideoRequestParam(Builder builder) {
        adSenseId = builder.adSenseId;
        loadMode = builder.loadMode;
        playPolicy = builder.playPolicy;
        activity = builder.activity;
    }

    @Override
    public String getExt() {
        return "";
    }

    public static class Builder {
        private String adSenseId;
        /**
         * Load mode and play policy start at 0, so a request built without setLoadMode or
         * setPlayPolicy carries 0 for each; the Activity and ad-sense id stay null unless set.
         */
        private int loadMode = 0;
        private Activity activity;
        private int playPolicy = 0;

        public Builder setLoadMode(int loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public RewardVideoRequestParam build() {
            return new RewardVideoRequestParam(this);
        }


        public Builder setPlayPolicy(int playPolicy) {
            this.playPolicy = playPolicy;
            return this;
        }
    }
}
