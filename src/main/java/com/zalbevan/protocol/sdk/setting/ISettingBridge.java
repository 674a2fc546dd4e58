/*
 * One access point that returns each settings group through its own getter: sensitive, landing
 * page, splash page, native express and lock screen.
 */
package com.zalbevan.protocol.sdk.setting;

/**
 * 设置项获取桥，方便获取各种设置项
 */
public interface ISettingBridge {
    ISensitiveSetting getSensitiveSetting();

    ILandingPageSetting getLandingPageSetting();

    ISplashPageSetting getSplashPageSetting();

    INativeExpressSetting getNativeExpressSetting();

    ILockScreenSetting getLockScreenSetting();
}
