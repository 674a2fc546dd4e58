package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ISensitiveSetting;

/**
 * 敏感信息设置
 */
public class SdkListenerHandle implements ISensitiveSetting {
}
