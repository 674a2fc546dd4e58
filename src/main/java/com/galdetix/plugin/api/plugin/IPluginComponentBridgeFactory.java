/*
 * Turns a plugin activity or service class name into the bridge object that receives the host
 * placeholder's forwarded callbacks.
 */
package com.galdetix.plugin.api.plugin;

/**
 * 插件组件桥接工厂，宿主的占位组件通过它得到插件组件的实现
 */
public interface IPluginComponentBridgeFactory {
    String KEY = "plugin_component_bridge_factory";

    IPluginActivityBridge createPluginActivityBridge(String pluginActivityClass);

    IPluginServiceBridge createPluginServiceBridge(String pluginServiceClass);
}
