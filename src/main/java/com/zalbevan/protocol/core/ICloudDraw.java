/*
 * Handle to one loaded immersive video ad. The caller attaches interaction, video and download
 * listeners, calls render, and learns the outcome through onRenderSuccess or onRenderFail. It then
 * places the view from getDrawView and calls destroy when done.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;

/**
 * 沉浸式视频广告
 */
public interface ICloudDraw {

    interface CloudDrawInteractionListener extends CloudInteractionListener {
        void onRenderSuccess();

        void onRenderFail(String msg);
    }

    View getDrawView(Context context);

    int getInteractionType();

    void setDrawInteractionListener(CloudDrawInteractionListener listener);

    void setVideoListener(CloudVideoListener listener);

    void setDownloadListener(CloudAppDownloadListener listener);

    void render();

    int getSdkChannelId();

    void destroy();
}
