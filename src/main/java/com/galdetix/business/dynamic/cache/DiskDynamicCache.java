/*
 * Stores dynamic template configs and template data in per-module disk LRU caches, where each
 * entry holds two string values: an MD5 digest at index 0 and content at index 1. Opened caches
 * are shared through a static map keyed by module name, which getDiskCache fills lazily and the
 * close and delete methods empty. Writes hash the caller's key, fill both values through an
 * editor, commit, and flush in a finally block. Reads hash the same key and rebuild an entity from
 * a snapshot. obtainTemplateEntity differs: it opens a separate cache instance and closes it after
 * one read, leaving the shared map untouched.
 */
package com.galdetix.business.dynamic.cache;

import android.text.TextUtils;

import com.galdetix.business.dynamic.DynamicFun;
import com.galdetix.business.dynamic.cache.disk.DiskLruCache;
import com.galdetix.business.dynamic.core.CacheKeyUtil;
import com.galdetix.business.dynamic.core.DynamicLog;
import com.galdetix.business.dynamic.core.FileUtils;
import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动态协议缓存
 */
public class DiskDynamicCache implements IDynamicCache {

    private static final String TAG = "DynamicDiskCache";

    /**
     * Passed as the cache version to DiskLruCache.open for every module; because it is a mutable
     * static, a change affects only caches opened afterwards.
     */
    public static int appVersion = 1;
    public static final int ONE_MB = 1024 * 1024;
    /**
     * 12 * 1048576 = 12582912 bytes, the size cap handed to each module's cache when it is opened,
     * not a total across modules.
     */
    public static final int MAX_DISK_CACHE_SIZE = 12 * ONE_MB;
    private final static short INDEX_MD5 = 0; // config、template 摘要 MD5
    /**
     * For configs this slot holds the version code as text rather than JSON; for templates it
     * holds the template file's contents.
     */
    private final static short INDEX_JSON = 1; // config、template 内容
    /**
     * Must match the number of indexes written, since both write paths set INDEX_MD5 and
     * INDEX_JSON before committing.
     */
    private final static short VALUE_COUNT = 2;// 每个 md5 对应着几个缓存 value

    // Opened disk caches, keyed by module name
    private static ConcurrentHashMap<String, DiskLruCache> diskCacheMap = new ConcurrentHashMap<>();

    /**
     * Synchronized so two threads asking for the same module cannot both open it and store
     * different instances. A null from openDiskCache (no context) is not stored, so a later call
     * tries again; an IOException is printed and also yields null.
     */
    private static synchronized DiskLruCache getDiskCache(String moduleName) {

        if (diskCacheMap.get(moduleName) != null) {
            return diskCacheMap.get(moduleName);
        }

        DiskLruCache diskLruCache = null;
        try {
            diskLruCache = openDiskCache(moduleName);
            if (diskLruCache != null) {
                diskCacheMap.put(moduleName, diskLruCache);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return diskLruCache;
    }

    private static DiskLruCache openDiskCache(String moduleName) throws IOException {
        if (DynamicFun.getContext() == null) {
            return null;
        }

        // Example: module "news" maps to <filesDir>/mobile2345_template_data/news, so each module
        // gets its own directory and its own size cap.
        String cachePath = DynamicFun.getContext().getFilesDir().getAbsolutePath()
                + File.separator + "mobile2345_template_data" + File.separator + moduleName;
        File cacheFile = new File(cachePath);

        return DiskLruCache.open(cacheFile, appVersion,
                VALUE_COUNT, MAX_DISK_CACHE_SIZE);
    }

    @Override
    public boolean cacheConfig(String key, DynamicTemplateConfig value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The cache is chosen by value.module, not by the key, so the same key can hold different
        // entries in different modules.
        DiskLruCache diskLruCache = getDiskCache(value.module);
        if (diskLruCache == null) {
            return false;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = diskLruCache.edit(CacheKeyUtil.hashKey(key));
            if (editor == null) {
                return false;
            }
            editor.set(INDEX_MD5, value.zipMd5);                // md5摘要
            // The version is stored as its decimal string, e.g. 37 becomes "37", which getConfig
            // parses back with Long.parseLong.
            editor.set(INDEX_JSON, String.valueOf(value.versionCode)); // 版本号
            return editor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            // Runs on every path, including after the successful return of commit's result.
            try {
                diskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public DynamicTemplateConfig getConfig(String key, String moduleName) {
        // The module's cache is opened and registered even when key is empty, because this happens
        // before the check below.
        DiskLruCache diskLruCache = getDiskCache(moduleName);
        if (TextUtils.isEmpty(key) || diskLruCache == null) {
            return null;
        }

        //read from cache
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(CacheKeyUtil.hashKey(key));
            if (snapshot != null) {
                DynamicTemplateConfig config = new DynamicTemplateConfig();
                config.zipMd5 = snapshot.getString(INDEX_MD5);
                // A missing or non-numeric version string is swallowed, leaving versionCode at the
                // value DynamicTemplateConfig starts with, and the config is still returned with
                // its MD5.
                try {
                    config.versionCode = Long.parseLong(snapshot.getString(INDEX_JSON));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return config;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean cacheTemplateData(String key, DynamicTemplateEntity value) {
        DiskLruCache diskLruCache;
        String md5, path;
        // All four must be present; value.path names a file whose whole text becomes the cached
        // content.
        if (TextUtils.isEmpty(key) || value == null ||
                TextUtils.isEmpty(value.md5) || TextUtils.isEmpty(value.path)) {
            DynamicLog.log(TAG, "key、md5、path has one empty value");
            return false;
        } else {
            md5 = value.md5;
            path = value.path;
        }

        diskLruCache = getDiskCache(value.module);
        if (diskLruCache == null) {
            DynamicLog.log(TAG, "sDiskLruCache is null");
            return false;
        }

        String cacheKey = CacheKeyUtil.hashKey(key);
        File pathFile = new File(path);
        // Checked before asking for an editor, so a missing file returns false without starting an
        // edit.
        if (!pathFile.exists()) {
            DynamicLog.log(TAG, "pathFile is not exists : " + pathFile);
            return false;
        }

        FileInputStream fileInputStream = null;
        DiskLruCache.Editor editor = null;
        try {
            DynamicLog.log(TAG, "md5:" + md5);
            editor = diskLruCache.edit(cacheKey);
            if (editor != null && !TextUtils.isEmpty(md5)) {
                editor.set(INDEX_MD5, md5);                                // md5
                fileInputStream = new FileInputStream(path);
                // The entire file is read into memory as one string and stored at INDEX_JSON.
                String text = FileUtils.readString(fileInputStream);
                editor.set(INDEX_JSON, text);    // JSONObject
                boolean result = editor.commit();
                DynamicLog.log(TAG, "cacheTemplateData success: " + result + " md5 =" + cacheKey);
                return result;
            }
            // A null editor returns false without any abort.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            try {
                diskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Closed after the flush on every path, whether or not the file was ever opened.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public DynamicTemplateEntity getTemplateEntity(String key, String moduleName) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // read from disk cache
        try {
            DiskLruCache diskLruCache = getDiskCache(moduleName);
            if (diskLruCache == null) {
                return null;
            }
            // readTemplateEntity's IOException is caught below, so a read error and a missing
            // entry both return null.
            DynamicTemplateEntity value = readTemplateEntity(key, diskLruCache);
            if (value != null) {
                return value;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 直接从本地读取
     */
    @Override
    public DynamicTemplateEntity obtainTemplateEntity(String key, String moduleName) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // read from disk cache
        DiskLruCache diskLruCache = null;
        try {
            // Opens its own instance instead of calling getDiskCache, so the shared map is neither
            // read nor filled, and this instance is closed in the finally block after the single
            // lookup.
            diskLruCache = openDiskCache(moduleName);
            if (diskLruCache != null) {
                DynamicTemplateEntity value = readTemplateEntity(key, diskLruCache);
                if (value != null) {
                    return value;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (diskLruCache != null) {
                try {
                    diskLruCache.close();
                    DynamicLog.log(TAG, "obtainTemplateEntity close diskCache");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Hashes the key exactly as the write paths do; the entity's name is the caller's unhashed
     * key, and its path and module are not filled here.
     */
    protected static DynamicTemplateEntity readTemplateEntity(String key, DiskLruCache diskLruCache) throws IOException {

        String cacheKey = CacheKeyUtil.hashKey(key);
        DiskLruCache.Snapshot snapshot = diskLruCache.get(cacheKey);
        if (snapshot != null) {
            DynamicTemplateEntity value = new DynamicTemplateEntity();
            value.md5 = snapshot.getString(INDEX_MD5);
            value.jsonData = snapshot.getString(INDEX_JSON);
            value.name = key;
            return value;
        }
        return null;
    }

    @Override
    public void closeDiskCache(){
        try{
            // The catch sits outside the loop, so if any close throws, the loop stops, later
            // caches stay open and the map is not cleared.
            Iterator iterator = diskCacheMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                DiskLruCache value = (DiskLruCache)entry.getValue();
                value.close();
            }
            diskCacheMap.clear();
            DynamicLog.log("DynamicTemplateProcessor", "closeDiskCache success");
        }catch (Throwable e) {
            e.printStackTrace();
            DynamicLog.log("DynamicTemplateProcessor", "closeDiskCache failed");
        }
    }

    @Override
    public void closeDiskCache(String moduleName){
        try{
            DiskLruCache value = diskCacheMap.get(moduleName);
            if(value != null){
                value.close();
                // Removed only after close succeeds; a failing close leaves the entry in the map.
                diskCacheMap.remove(moduleName);
                DynamicLog.log("DynamicTemplateProcessor", "模块【"+ moduleName +"】closeDiskCache success");
            }else{
                DynamicLog.log("DynamicTemplateProcessor", "缓存中未找到模块【"+ moduleName +"】的DiskCache");
            }
        }catch (Throwable e) {
            e.printStackTrace();
            DynamicLog.log("DynamicTemplateProcessor", "模块【"+ moduleName +"】closeDiskCache failed");
        }
    }

    /**
     * 清空磁盘缓存
     */
    public static void clearAllCaches() {

        // Deletes each open cache, then empties the map; only map entries are visited, so modules
        // not opened in this process are not reached.
        try {
            Iterator iterator = diskCacheMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                DiskLruCache value = (DiskLruCache)entry.getValue();
                value.delete();
            }
            diskCacheMap.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deleteCache(String moduleName) {
        try{
            // Goes through getDiskCache, so a module not yet open is opened first, then closed,
            // deleted and dropped from the map.
            DiskLruCache diskLruCache = getDiskCache(moduleName);
            if (diskLruCache != null) {
                diskLruCache.close();
                diskLruCache.delete();
                diskCacheMap.remove(moduleName);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
