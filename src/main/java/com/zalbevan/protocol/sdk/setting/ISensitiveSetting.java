package com.zalbevan.protocol.sdk.setting;

/**
 * 敏感信息设置
 */
public interface ISensitiveSetting {
}
