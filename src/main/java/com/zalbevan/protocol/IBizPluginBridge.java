package com.zalbevan.protocol;

import android.app.Activity;
import android.net.Uri;

/**
 * 通用桥接口
 */
public interface IBizPluginBridge {
    /**
     * Key passed to PluginClient.obtainPluginBridge to fetch the plugin's implementation of this
     * interface.
     */
    String KEY = "com.zalbevan.protocol.IBizPluginBridge";

    /**
     * DeeLink的跳转
     * @param activity 当前的activity上下文
     * @param sourceUri 标准的deeplink链接
     * @return 若结果应用处理了相关的逻辑，则返回true，否则返回false，再由宿主处理
     */
    boolean dispatchDeepLink(Activity activity, Uri sourceUri);
}
