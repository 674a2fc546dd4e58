package com.galdetix.host.library;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 包缓存策略：使用时，已经解出的内置插件包直接安装；不使用时，每次安装都从内置包重新解出
 */
public class PackageCacheConfig {

    private static final ConcurrentHashMap<String, Boolean> configs = new ConcurrentHashMap<>();

    static void setUsePackageCache(String packageName, boolean use) {
        configs.put(packageName, use);
    }

    public static boolean isUsePackageCache(String packageName) {
        Boolean use = configs.get(packageName);
        return null == use || use;
    }
}
