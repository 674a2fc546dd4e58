/*
 * Native request that adds a play policy code to the common request fields.
 */
package com.zalbevan.protocol.sdk.flow;

import com.zalbevan.protocol.sdk.ISdkParam;

/**
 * 信息流广告请求参数
 */
public interface INativeParam extends ISdkParam {
    int getPlayPolicy();
}
