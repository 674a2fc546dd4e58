/*
 * Receives named host bridge objects, one per putHostBridge call.
 */
package com.galdetix.plugin.api.plugin;

/**
 * 插件接收宿主桥接服务的入口
 */
public interface IPluginSetupBridge {
    String KEY = "plugin_setup_bridge";

    void putHostBridge(String bridgeName, Object bridge);
}
