/*
 * A singleton facade for IDynamicCache that forwards each call to a static delegate, which the
 * constructor sets to a DiskDynamicCache the first time any instance is built. When no delegate is
 * set, each method returns false or null, or does nothing.
 */
package com.galdetix.business.dynamic.cache;

import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicCache;

/**
 * 多级缓存 或者 单独缓存管理工具类
 */
public class DynamicCacheManager implements IDynamicCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static DynamicCacheManager instance = null;
    /**
     * Static and shared by all instances; the public constructor fills it only when empty, so
     * extra instances reuse the same DiskDynamicCache.
     */
    private static IDynamicCache delegate = null;

    public static DynamicCacheManager getInstance() {
        if (instance == null) {
            synchronized (DynamicCacheManager.class) {
                if (instance == null) {
                    instance = new DynamicCacheManager();
                }
            }
        }
        return instance;
    }

    public DynamicCacheManager() {
        if (delegate == null) {
            delegate = new DiskDynamicCache();
        }
    }

    private boolean hasDelegate() {
        return delegate != null;
    }

    @Override
    public boolean cacheConfig(String key, DynamicTemplateConfig value) {
        // Short-circuits to false without a delegate; otherwise returns the delegate's result
        // unchanged.
        return hasDelegate() && delegate.cacheConfig(key, value);
    }

    @Override
    public DynamicTemplateConfig getConfig(String key, String moduleName) {
        return hasDelegate() ? delegate.getConfig(key, moduleName) : null;
    }

    @Override
    public boolean cacheTemplateData(String key, DynamicTemplateEntity value) {
        return hasDelegate() && delegate.cacheTemplateData(key, value);
    }

    @Override
    public DynamicTemplateEntity getTemplateEntity(String key, String moduleName) {
        return hasDelegate() ? delegate.getTemplateEntity(key, moduleName) : null;
    }

    @Override
    public DynamicTemplateEntity obtainTemplateEntity(String key, String moduleName) {
        return hasDelegate() ? delegate.obtainTemplateEntity(key, moduleName) : null;
    }

    @Override
    public void closeDiskCache() {
        if (hasDelegate()) {
            delegate.closeDiskCache();
        }
    }

    @Override
    public void closeDiskCache(String moduleName) {
        if (hasDelegate()) {
            delegate.closeDiskCache(moduleName);
        }
    }

    @Override
    public void deleteCache(String moduleName) {
        if (hasDelegate()) {
            delegate.deleteCache(moduleName);
        }
    }

}
