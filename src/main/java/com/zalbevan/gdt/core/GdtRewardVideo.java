package com.zalbevan.gdt.core;

import android.app.Activity;

import com.zalbevan.gdt.request.GdtRewardVideoRequest;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.ICloudRewardVideo;

/**
 * 广点通激励视频，展示与交互由请求对象完成
 */
public class GdtRewardVideo implements ICloudRewardVideo {

    private final GdtRewardVideoRequest request;

    public GdtRewardVideo(GdtRewardVideoRequest request) {
        this.request = request;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
    }

    @Override
    public int getInteractionType() {
        return -1;
    }

    @Override
    public int getSdkChannelId() {
        return 10002;
    }

    @Override
    public boolean supportShowWhenCached() {
        return true;
    }

    @Override
    public void setRewardVideoInteractionListener(CloudRewardVideoInteractionListener listener) {
        request.setRewardVideoInteractionListener(listener);
    }

    @Override
    public void showRewardVideo(Activity activity) {
        request.showRewardVideo(activity);
    }
}
