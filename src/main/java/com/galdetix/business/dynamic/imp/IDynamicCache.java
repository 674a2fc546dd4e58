/*
 * Caches remote configs and template files by key and module name. It can close the disk cache for
 * all modules or for one, and delete a module's cache. Both template getters take the same key and
 * module name as the config getter.
 */
package com.galdetix.business.dynamic.imp;

import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;

/**
 * 模版及配置缓存
 */
public interface IDynamicCache {

    boolean cacheConfig(String key, DynamicTemplateConfig value);

    DynamicTemplateConfig getConfig(String key, String moduleName);

    boolean cacheTemplateData(String key, DynamicTemplateEntity value);

    DynamicTemplateEntity getTemplateEntity(String key, String moduleName);

    DynamicTemplateEntity obtainTemplateEntity(String key, String moduleName);

    void closeDiskCache();

    void closeDiskCache(String moduleName);

    void deleteCache(String moduleName);
}
