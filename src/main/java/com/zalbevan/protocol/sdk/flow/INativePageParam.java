/*
 * Native page request that adds a UI style code to the common request fields.
 */
package com.zalbevan.protocol.sdk.flow;

import com.zalbevan.protocol.sdk.ISdkParam;

/**
 * 信息流页面广告请求参数
 */
public interface INativePageParam extends ISdkParam {
    int getUiStyle();
}
