/*
 * Base request for reward videos that splits events between two listeners. onVideoCached goes to
 * the load listener inherited from BaseLoadRequest. All playback events (show, start, click,
 * completion, close, error, reward and skip) go to an interaction listener set later through the
 * ad object. Subclasses call these hooks from their SDK callbacks and implement showRewardVideo.
 */
package com.zalbevan.common.base.rewardvideo;

import android.app.Activity;

import com.zalbevan.common.base.BaseLoadRequest;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudRewardVideo;

/**
 * 激励视频请求基类：加载结果交给加载监听，展示事件交给广告对象上设置的交互监听
 */
public abstract class BaseRewardVideoRequest extends BaseLoadRequest<ICloudRewardVideo, ICloudLoadManager.CloudRewardVideoListener> {

    /**
     * Null until the ad object's setRewardVideoInteractionListener runs; playback events before
     * that are dropped.
     */
    private ICloudRewardVideo.CloudRewardVideoInteractionListener mInteractionListener;

    public void setRewardVideoInteractionListener(ICloudRewardVideo.CloudRewardVideoInteractionListener listener) {
        mInteractionListener = listener;
    }

    public abstract void showRewardVideo(Activity activity);

    public void onVideoCached() {
        // mCloudLoadListener comes from BaseLoadRequest. Caching belongs to the load phase, so
        // this event goes there and not to the interaction listener.
        if (mCloudLoadListener != null) {
            mCloudLoadListener.onVideoCached();
        }
    }

    public void onShow() {
        if (mInteractionListener != null) {
            mInteractionListener.onShow();
        }
    }

    public void onVideoStart() {
        if (mInteractionListener != null) {
            mInteractionListener.onVideoStart();
        }
    }

    public void onClick() {
        if (mInteractionListener != null) {
            mInteractionListener.onClick();
        }
    }

    public void onVideoCompleted() {
        if (mInteractionListener != null) {
            mInteractionListener.onVideoCompleted();
        }
    }

    public void onClose() {
        if (mInteractionListener != null) {
            mInteractionListener.onClose();
        }
    }

    /**
     * A playback error goes only to the interaction listener; the load listener is never told.
     */
    public void onVideoError(CloudError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onVideoError(error);
        }
    }

    public void onReward() {
        if (mInteractionListener != null) {
            mInteractionListener.onReward();
        }
    }

    public void onSkipVideo() {
        if (mInteractionListener != null) {
            mInteractionListener.onSkipVideo();
        }
    }
}
