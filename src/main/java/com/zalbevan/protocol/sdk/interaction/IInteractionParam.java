/*
 * Interaction ad request that adds the host container view, the accepted view width and height,
 * and a flip interval.
 */
package com.zalbevan.protocol.sdk.interaction;

import android.view.ViewGroup;

import com.zalbevan.protocol.sdk.ISdkParam;

/**
 * 互动式广告请求参数
 */
public interface IInteractionParam extends ISdkParam {
    ViewGroup getContainer();

    int getAcceptedViewWidth();

    int getAcceptedViewHeight();

    long getFlipInterval();
}
