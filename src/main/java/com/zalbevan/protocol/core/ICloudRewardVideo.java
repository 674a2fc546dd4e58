/*
 * Handle to one loaded reward video. The caller sets download and interaction listeners, then
 * calls showRewardVideo with an activity. Show, playback, click, close, errors, skip and the
 * reward grant all come back through the listener.
 */
package com.zalbevan.protocol.core;

import android.app.Activity;

/**
 * 激励视频广告
 */
public interface ICloudRewardVideo {

    /**
     * Unlike the other ad listeners, this does not extend CloudInteractionListener; it declares
     * its own onShow and onClick.
     */
    interface CloudRewardVideoInteractionListener {
        void onShow();

        void onVideoStart();

        void onClick();

        void onVideoCompleted();

        void onClose();

        void onVideoError(CloudError error);

        void onReward();

        void onSkipVideo();
    }

    void setDownloadListener(CloudAppDownloadListener listener);

    int getInteractionType();

    int getSdkChannelId();

    boolean supportShowWhenCached();

    void setRewardVideoInteractionListener(CloudRewardVideoInteractionListener listener);

    void showRewardVideo(Activity activity);
}
