/*
 * Accessors only: each getter hands plugin code one host-side service, and there is no required
 * order between the calls.
 */
package com.zalbevan.protocol;

import android.content.Context;

import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;

/**
 * 宿主提供给插件的桥接：宿主上下文、SDK配置、广告网络工厂、设置项和注册的监听
 */
public interface IBizHostBridge {
    /**
     * Equal to this interface's fully qualified name, so string-keyed code can refer to the bridge
     * without the class object.
     */
    String KEY = "com.zalbevan.protocol.IBizHostBridge";

    Context getContext();

    ICloudSdkConfig getSdkConfig();

    ICloudLoadManagerFactory getLoadManagerFactory();

    ISettingBridge getSettingBridge();

    ILoadListenerBridge getLoadListenerBridge();
}
