/*
 * Provides static helpers over private SharedPreferences files opened on the app context from
 * PluginManager. Per-project patch version name, version code and supportX share one file. The AOT
 * version and the last update-check time each get their own file, keyed by project name. The Sp
 * helpers use a general file. When there is no app context or the file name is empty, getters
 * return their default and setters write nothing.
 */
package com.galdetix.host.library.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;

/**
 * 插件框架的 SharedPreferences 存储工具类
 */
public class PluginPreferences {

    // 插件补丁安装版本信息存储文件
    private static final String lastVersionPatchName = "last_version_patch";

    // 上次预编译的版本信息存储文件
    private static final String lastAotVersionSpName = "last_aot_version_sp_name";

    // 上次检查更新时间存储文件
    private static final String lastCheckUpdateSpName = "last_check_update_sp_name";

    // 其余存储信息默认存放在 2345_plugin_sp_file
    private static final String spFileName = "2345_plugin_sp_file";


    /**
     * Keys carry the project name as a prefix, so several projects can share one file. For
     * example, project "news" maps to "news_versionName".
     */
    private static String versionNameKey(String projectName) {
        return projectName + "_versionName";
    }

    private static String versionCodeKey(String projectName) {
        return projectName + "_versionCode";
    }

    private static String supportXKey(String projectName) {
        return projectName + "_supportX";
    }

    /**
     * Returns null when there is no app context or the name is empty; every caller treats null as
     * "return the default" or "skip the write".
     */
    private static SharedPreferences getPreferences(String spFileName) {
        Context context = PluginManager.getApp();
        return context != null
                && !TextUtils.isEmpty(spFileName) ? context.getSharedPreferences(spFileName, Context.MODE_PRIVATE) : null;
    }

    public static void setPatchVersionName(String projectName, String versionName) {
        putString(lastVersionPatchName, versionNameKey(projectName), versionName);
    }

    /**
     * When nothing is stored, the project's internal patch version name is used, or "" if the
     * project is unknown.
     */
    public static String getPatchVersionName(String projectName) {
        Project project = PluginManager.getProject(projectName);
        String defaultValue = "";
        if (project != null) {
            defaultValue = project.getInternalPatchVersionName();
        }
        return getString(lastVersionPatchName, versionNameKey(projectName), defaultValue);
    }

    public static void setPatchVersionCode(String projectName, int versionCode) {
        putInt(lastVersionPatchName, versionCodeKey(projectName), versionCode);
    }

    /**
     * Falls back to the project's internal version code, or to -1 when there is no stored value
     * and no such project.
     */
    public static int getPatchVersionCode(String projectName) {
        int defaultValue = -1;
        Project project = PluginManager.getProject(projectName);
        if (project != null) {
            defaultValue = project.getInternalPatchVersionCode();
        }
        return getInt(lastVersionPatchName, versionCodeKey(projectName), defaultValue);
    }

    public static void setPatchSupportX(String projectName, int supportX) {
        putInt(lastVersionPatchName, supportXKey(projectName), supportX);
    }

    /**
     * Returns -1 until a value has been stored for the project.
     */
    public static int getPatchSupportX(String projectName) {
        return getInt(lastVersionPatchName, supportXKey(projectName), -1);
    }

    /**
     * Returns 0 until setAotVersion has stored the host version code for this project.
     */
    public static int getAotVersion(String projectName) {
        return getInt(lastAotVersionSpName, projectName, 0);
    }

    public static void setAotVersion(String projectName) {
        putInt(lastAotVersionSpName, projectName, HostVersion.getVersionCode());
    }

    public static long getLastCheckUpdateTime(String projectName) {
        return getLong(lastCheckUpdateSpName, projectName, 0);
    }

    /**
     * Stores the wall-clock time in milliseconds; getLastCheckUpdateTime reads 0 until the first
     * write.
     */
    public static void setLastCheckUpdateTime(String projectName) {
        putLong(lastCheckUpdateSpName, projectName, System.currentTimeMillis());
    }

    public static void putString(String spFileName, String key, String value) {
        SharedPreferences preferences = getPreferences(spFileName);
        if (preferences != null) {
            // apply updates memory at once and writes to disk in the background; if no preferences
            // are available, the value is silently dropped.
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * The Sp variants always target the general file rather than one of the named files above.
     */
    public static void setSpString(String key, String value) {
        putString(spFileName, key, value);
    }

    public static String getString(String spFileName, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(spFileName);
        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    public static String getSpString(String key, String defaultValue) {
        return getString(spFileName, key, defaultValue);
    }

    public static void putInt(String spFileName, String key, int value) {
        SharedPreferences preferences = getPreferences(spFileName);
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }


    public static void setSpInt(String key, int value) {
        putInt(spFileName, key, value);
    }

    public static int getInt(String spFileName, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(spFileName);
        // SharedPreferences.getInt throws ClassCastException if the key already holds a value of
        // another type; the default only covers missing keys and a missing context.
        return preferences != null ? preferences.getInt(key, defaultValue) : defaultValue;
    }

    public static int getSpInt(String key, int defaultValue) {
        return getInt(spFileName, key, defaultValue);
    }

    public static void putLong(String spFileName, String key, long value) {
        SharedPreferences preferences = getPreferences(spFileName);
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public static void setSpLong(String key, long value) {
        putLong(spFileName, key, value);
    }

    public static long getLong(String spFileName, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(spFileName);
        return preferences != null ? preferences.getLong(key, defaultValue) : defaultValue;
    }

    public static long getSpLong(String key, long defaultValue) {
        return getLong(spFileName, key, defaultValue);
    }

}
