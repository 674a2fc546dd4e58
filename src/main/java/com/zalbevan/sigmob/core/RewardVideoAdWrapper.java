package com.zalbevan.sigmob.core;

import android.app.Activity;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.sigmob.request.SigMobRewardVideoRequest;

/**
 * SigMob激励视频，展示与交互由请求对象完成
 */
public class RewardVideoAdWrapper implements ICloudRewardVideo {

    private final SigMobRewardVideoRequest request;

    public RewardVideoAdWrapper(SigMobRewardVideoRequest request) {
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
        return 10024;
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
