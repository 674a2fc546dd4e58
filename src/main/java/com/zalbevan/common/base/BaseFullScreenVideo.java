package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudFullScreenVideo;

/**
 * 全屏视频广告基类
 */
public abstract class BaseFullScreenVideo implements ICloudFullScreenVideo {
}
