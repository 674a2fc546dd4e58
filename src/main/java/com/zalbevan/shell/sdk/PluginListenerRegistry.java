package com.zalbevan.shell.sdk;

import com.zalbevan.shell.SettingBridgeImpl;
import com.zalbevan.shell.sdk.setting.AdListenerHandle;
import com.zalbevan.shell.sdk.setting.LockScreenSetting;
import com.zalbevan.shell.sdk.setting.NativeExpressRequest;
import com.zalbevan.shell.sdk.setting.RewardListenerHandle;
import com.zalbevan.shell.sdk.setting.SdkListenerHandle;

/**
 * The overload is picked by argument type, and each one stores its handle in SettingBridgeImpl.
 */
public final class PluginListenerRegistry {

    private PluginListenerRegistry() {
    }

    public static void registerListener(AdListenerHandle listener) {
        SettingBridgeImpl.setLandingPageSetting(listener);
    }

    public static void registerListener(LockScreenSetting listener) {
        SettingBridgeImpl.setLockScreenSetting(listener);
    }

    public static void registerListener(SdkListenerHandle listener) {
        SettingBridgeImpl.setSensitiveSetting(listener);
    }

    public static void registerListener(NativeExpressRequest listener) {
        SettingBridgeImpl.setNativeExpressSetting(listener);
    }

    /**
     * A RewardListenerHandle is stored through setSplashPageSetting.
     */
    public static void registerListener(RewardListenerHandle listener) {
        SettingBridgeImpl.setSplashPageSetting(listener);
    }
}
