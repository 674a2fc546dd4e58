package com.galdetix.plugin.api;

/**
 * 插件的桥接提供者，由插件实现，宿主加载插件后通过它获取插件的桥接服务
 */
public interface IBridgeProvider {

    /**
     * @param name  桥接服务名字
     * @param clazz 桥接服务类型
     * @return 桥接服务实例，插件没有提供时返回null
     */
    <T> T getBridge(String name, Class<T> clazz);
}
