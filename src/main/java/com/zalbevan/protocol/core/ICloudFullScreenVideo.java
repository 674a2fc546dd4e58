/*
 * Handle to one loaded full-screen video ad. The caller sets listeners for interaction, playback
 * and downloads, then calls showFullScreenVideo to play it in the given activity. Close and skip
 * come back through the interaction listener, and destroy releases the ad.
 */
package com.zalbevan.protocol.core;

import android.app.Activity;

/**
 * 全屏视频广告
 */
public interface ICloudFullScreenVideo {

    interface CloudFullScreenVideoInteractionListener extends CloudInteractionListener {
        void onClose();

        void onSkipVideo();
    }

    void showFullScreenVideo(Activity activity);

    void setFullScreenVideoInteractionListener(CloudFullScreenVideoInteractionListener listener);

    void setVideoListener(CloudVideoListener listener);

    void setDownloadListener(CloudAppDownloadListener listener);

    int getInteractionType();

    int getSdkChannelId();

    void destroy();
}
