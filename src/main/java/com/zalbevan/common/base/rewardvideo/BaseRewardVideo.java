/*
 * Reward-video ad object with no playback logic of its own. Listener registration and showing are
 * forwarded to the request that loaded it. The object itself reports only fixed capabilities and
 * the channel id given by its subclass.
 */
package com.zalbevan.common.base.rewardvideo;

import android.app.Activity;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.ICloudRewardVideo;

/**
 * 激励视频，展示与交互由请求对象完成
 */
public abstract class BaseRewardVideo implements ICloudRewardVideo {

    private final BaseRewardVideoRequest request;
    private final int sdkChannelId;

    protected BaseRewardVideo(BaseRewardVideoRequest request, int sdkChannelId) {
        this.request = request;
        this.sdkChannelId = sdkChannelId;
    }

    /**
     * Download events are ignored, and any listener passed here is dropped.
     */
    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
    }

    @Override
    public int getInteractionType() {
        return -1;
    }

    @Override
    public int getSdkChannelId() {
        return sdkChannelId;
    }

    @Override
    public boolean supportShowWhenCached() {
        return true;
    }

    @Override
    public void setRewardVideoInteractionListener(CloudRewardVideoInteractionListener listener) {
        // The request holds the listener and reads it when each event happens, so a listener set
        // after showing still gets the later events.
        request.setRewardVideoInteractionListener(listener);
    }

    @Override
    public void showRewardVideo(Activity activity) {
        request.showRewardVideo(activity);
    }
}
