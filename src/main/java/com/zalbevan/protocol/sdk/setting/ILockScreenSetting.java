package com.zalbevan.protocol.sdk.setting;

/**
 * 锁屏设置
 */
public interface ILockScreenSetting {
}
