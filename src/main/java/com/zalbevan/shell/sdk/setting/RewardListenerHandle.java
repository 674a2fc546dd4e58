package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ISplashPageSetting;

/**
 * 开屏页设置
 */
public class RewardListenerHandle implements ISplashPageSetting {
}
