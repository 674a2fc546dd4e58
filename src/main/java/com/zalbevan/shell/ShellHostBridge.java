/*
 * Host-side bridge handed to the plugin. It keeps the SDK config passed to its constructor and
 * creates exactly one load manager factory, one setting bridge and one listener bridge per
 * instance. Every getter returns those same objects on each call, so all callers share them. The
 * Context is not stored; it comes from CloudSdk's static accessor.
 */
package com.zalbevan.shell;

import android.content.Context;

import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.protocol.ICloudSdkConfig;
import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.shell.sdk.CloudSdk;

/**
 * 注入插件的宿主桥接：SDK配置、广告网络工厂、设置项和注册的加载监听
 */
public class ShellHostBridge implements IBizHostBridge {

    /**
     * Returned exactly as given; the constructor does no null check, so a null config reaches
     * getSdkConfig unchanged.
     */
    private final CloudSdkConfig config;
    private final SdkLoadManagerFactory loadManagerFactory = new SdkLoadManagerFactory();
    private final SettingBridgeImpl settingBridge = new SettingBridgeImpl();
    private final LoadListenerBridge loadListenerBridge = new LoadListenerBridge();

    public ShellHostBridge(CloudSdkConfig config) {
        this.config = config;
    }

    @Override
    public Context getContext() {
        // Read from CloudSdk on every call, so it reflects whatever context CloudSdk holds at that
        // moment.
        return CloudSdk.getContext();
    }

    @Override
    public ICloudSdkConfig getSdkConfig() {
        return config;
    }

    @Override
    public ICloudLoadManagerFactory getLoadManagerFactory() {
        return loadManagerFactory;
    }

    @Override
    public ISettingBridge getSettingBridge() {
        return settingBridge;
    }

    @Override
    public ILoadListenerBridge getLoadListenerBridge() {
        return loadListenerBridge;
    }
}
