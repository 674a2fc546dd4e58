/*
 * Entry point that sets up the news SDK. init prepares the plugin holder, the download manager,
 * the static build and host-app configuration, and HTTP, then starts plugin loading with the
 * caller's callback. Configuration is written to static fields of SdkBuildConfig and HostAppInfo,
 * so init changes process-wide state. getInstance returns the object created eagerly in
 * SingletonHolder.
 */
package com.teltetec.shell;

import android.app.Application;
import android.text.TextUtils;

import com.providers.downloads.DownloadManager;
import com.teltetec.pluginsdk.PluginLoadCallback;
import com.teltetec.pluginsdk.config.HostAppInfo;
import com.teltetec.pluginsdk.config.SdkBuildConfig;
import com.teltetec.pluginsdk.http.HttpManager;
import com.teltetec.pluginsdk.load.PluginLoader;
import com.teltetec.pluginsdk.plugin.PluginHolder;
import com.teltetec.pluginsdk.utils.Logger;

public class StarNewsSdk {

    public static StarNewsSdk getInstance() {
        return SingletonHolder.getInstance();
    }

    public StarNewsSdk() {
        // The first instance is built while SingletonHolder is still initializing, so instance is
        // null at that point and nothing is printed. Any later construction prints a stack trace
        // but still completes.
        if (SingletonHolder.getInstance() != null) {
            try {
                throw new IllegalAccessException("");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setAppInfo runs after applyBuildConfig. An invalid appKey, channel or name therefore throws
     * IllegalArgumentException after build config and download state are already set, but before
     * HTTP setup and plugin loading.
     */
    public void init(Application application, int appKey, String channelNum, final String imeiDesKey, String appName, final String imeiDesExtra, final PluginLoadCallback starNewsInitCallback) {
        PluginHolder.getInstance().init(application);

        // Both calls go to the manager obtained for this application; debug output is forced off.
        DownloadManager.getInstance(application).initDownloadStatus();
        DownloadManager.getInstance(application).setDebug(false);
        applyBuildConfig(channelNum, imeiDesKey, imeiDesExtra);
        setAppInfo(appKey, channelNum, appName);
        HttpManager.init(application);
        // Plugin loading starts last, once HTTP and host info are in place, and receives the
        // caller's callback.
        new PluginLoader(application).load(starNewsInitCallback);
    }

    public static final class SingletonHolder {
        public static final StarNewsSdk instance = new StarNewsSdk();

        public static StarNewsSdk getInstance() {
            return instance;
        }
    }

    public static void setAppInfo(int appKey, String channelNum, String appName) {
        // Example: an appKey of 0 or -5 throws here, while 1 passes. The checks run in order, so
        // only the first invalid argument is reported.
        if (appKey <= 0) {
            Logger.error("StarNews SDK appkey需要大于0");
            throw new IllegalArgumentException("appKey 需要大于0,请和信息流SDK项目申请");
        }
        if (TextUtils.isEmpty(channelNum)) {
            Logger.error("StarNewsSdk hostChannel is null");
            throw new IllegalArgumentException("");
        }
        if (TextUtils.isEmpty(appName)) {
            Logger.error("StarNewsSdk  hostAppName is null");
            throw new IllegalArgumentException("");
        }
        // These fields are written only after all three checks pass, so a failed call leaves
        // HostAppInfo unchanged.
        HostAppInfo.appKey = appKey;
        HostAppInfo.hostChannel = channelNum;
        HostAppInfo.hostAppName = appName;
    }

    /**
     * Overwrites SdkBuildConfig statics with fixed release values plus the caller's channel and
     * key strings; a second call replaces the earlier values.
     */
    public final void applyBuildConfig(String channelNumber, String imeiDesKey, String imeiDesExtra) {
        SdkBuildConfig.DEBUG = false;
        SdkBuildConfig.APPLICATION_ID = "com.teltetec.shell";
        SdkBuildConfig.BUILD_TYPE = "release";
        SdkBuildConfig.FLAVOR = "";
        SdkBuildConfig.VERSION_CODE = 50002;
        SdkBuildConfig.VERSION_NAME = "5.0.2";
        SdkBuildConfig.IMEI_DES_EXTRA = imeiDesExtra;
        SdkBuildConfig.PLUGIN_BASE_URL = "";
        SdkBuildConfig.PLUGIN_VERSION_CODE = 50002;
        SdkBuildConfig.PLUGIN_VERSION_NAME = "";
        SdkBuildConfig.PLUGIN_APPLICATION_ID = "com.startnews.plugin";

        SdkBuildConfig.CHANNEL_NUM = channelNumber;
        SdkBuildConfig.IMEI_DES_KEY = imeiDesKey;
    }
}
