/*
 * Full-screen request that adds an orientation code and the accepted express view width and
 * height.
 */
package com.zalbevan.protocol.sdk.fullscreen;

import com.zalbevan.protocol.sdk.ISdkParam;

/**
 * 全屏视频请求参数
 */
public interface IFullScreenParam extends ISdkParam {
    int getOrientation();

    int getExpressViewAcceptedWidth();

    int getExpressViewAcceptedHeight();
}
