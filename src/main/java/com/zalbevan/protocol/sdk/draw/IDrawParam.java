package com.zalbevan.protocol.sdk.draw;

import com.zalbevan.protocol.sdk.ISdkParam;

/**
 * draw视频广告请求参数
 */
public interface IDrawParam extends ISdkParam {
}
