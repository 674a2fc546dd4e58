/*
 * Holds the five settings objects exposed through ISettingBridge in static fields, so values given
 * to the static setters are seen by every SettingBridgeImpl instance. Setters and getters only
 * assign and return, with no checks. Each getter returns whatever was last set, or null if its
 * setter was never called. Each field's declared type is the shell class its setter accepts, and
 * the getter hands it out as the matching protocol interface.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.sdk.setting.ILandingPageSetting;
import com.zalbevan.protocol.sdk.setting.ILockScreenSetting;
import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;
import com.zalbevan.protocol.sdk.setting.ISensitiveSetting;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.protocol.sdk.setting.ISplashPageSetting;
import com.zalbevan.shell.sdk.setting.AdListenerHandle;
import com.zalbevan.shell.sdk.setting.LockScreenSetting;
import com.zalbevan.shell.sdk.setting.NativeExpressRequest;
import com.zalbevan.shell.sdk.setting.RewardListenerHandle;
import com.zalbevan.shell.sdk.setting.SdkListenerHandle;

public class SettingBridgeImpl implements ISettingBridge {

    /**
     * Because these fields are static, one set call replaces the value for all callers at once, a
     * later call overwrites an earlier one, and passing null clears it.
     */
    private static AdListenerHandle landingPageSetting;
    private static NativeExpressRequest nativeExpressSetting;
    private static LockScreenSetting lockScreenSetting;
    private static RewardListenerHandle splashPageSetting;
    private static SdkListenerHandle sensitiveSetting;

    @Override
    public ILandingPageSetting getLandingPageSetting() {
        return landingPageSetting;
    }

    @Override
    public ILockScreenSetting getLockScreenSetting() {
        return lockScreenSetting;
    }

    @Override
    public INativeExpressSetting getNativeExpressSetting() {
        return nativeExpressSetting;
    }

    @Override
    public ISensitiveSetting getSensitiveSetting() {
        return sensitiveSetting;
    }

    @Override
    public ISplashPageSetting getSplashPageSetting() {
        return splashPageSetting;
    }

    /**
     * Static, so settings can be supplied before any instance exists; getters called on any
     * instance afterwards return the new value.
     */
    public static void setLandingPageSetting(AdListenerHandle inLandingPageSetting) {
        SettingBridgeImpl.landingPageSetting = inLandingPageSetting;
    }

    public static void setNativeExpressSetting(NativeExpressRequest inNativeExpressSetting) {
        SettingBridgeImpl.nativeExpressSetting = inNativeExpressSetting;
    }

    public static void setLockScreenSetting(LockScreenSetting inLockScreenSetting) {
        SettingBridgeImpl.lockScreenSetting = inLockScreenSetting;
    }

    public static void setSplashPageSetting(RewardListenerHandle inSplashPageSetting) {
        SettingBridgeImpl.splashPageSetting = inSplashPageSetting;
    }

    public static void setSensitiveSetting(SdkListenerHandle sensitiveSetting) {
        SettingBridgeImpl.sensitiveSetting = sensitiveSetting;
    }
}
