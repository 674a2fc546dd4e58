package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudDraw;

/**
 * draw视频广告基类
 */
public abstract class BaseDraw implements ICloudDraw {
}
