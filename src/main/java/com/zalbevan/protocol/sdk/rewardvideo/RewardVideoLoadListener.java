/*
 * Receives the loaded reward video or an error, and later its show, click, close and reward
 * events.
 */
package com.zalbevan.protocol.sdk.rewardvideo;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudRewardVideo;

/**
 * 激励视频的加载结果及展示事件
 */
public interface RewardVideoLoadListener {
    void onLoaded(ICloudRewardVideo ad);

    void onError(CloudError error);

    void onShow();

    void onClick();

    void onClose();

    void onReward();
}
