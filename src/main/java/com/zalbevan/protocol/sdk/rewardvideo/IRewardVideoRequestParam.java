/*
 * Reward video request that adds an Activity, a load mode code and a play policy code to the
 * common request fields.
 */
package com.zalbevan.protocol.sdk.rewardvideo;

import android.app.Activity;

import com.zalbevan.protocol.sdk.ISdkParam;

/**
 * 激励视频请求参数
 */
public interface IRewardVideoRequestParam extends ISdkParam {
    Activity getActivity();

    int getLoadMode();

    int getPlayPolicy();
}
