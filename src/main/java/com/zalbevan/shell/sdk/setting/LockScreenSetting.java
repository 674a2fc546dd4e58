package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ILockScreenSetting;

/**
 * 锁屏设置
 */
public class LockScreenSetting implements ILockScreenSetting {
}
