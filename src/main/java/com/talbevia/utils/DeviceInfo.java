/*
 * Lazily caches device and app identifiers in static fields: each getter loads its value on first
 * use and reuses it afterwards. A value that loads empty, or a version code of 0, is not cached,
 * so the lookup repeats on the next call. Access is unsynchronized, so concurrent first calls can
 * each run the lookup.
 */
package com.talbevia.utils;

import android.os.Build;
import android.text.TextUtils;

import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.AppInfoUtils;
import com.talbevia.R;
import com.talbevia.WifiApp;

public class DeviceInfo {
    private static String channel;
    private static String versionName;
    private static int versionCode;
    private static String imei;
    private static String statId;

    private static String appName;
    private static String pendingValue;

    public static String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = loadAppName();
        }
        return appName;
    }

    /**
     * Reads the name resource directly on every call, bypassing the cache in getAppName.
     */
    public static String loadAppName() {
        return WifiApp.getApplication().getString(R.string.param_app_name);
    }

    public static String getPackageName() {
        return "com.talbevia";
    }

    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = AppInfoUtils.getChannel(WifiApp.getApplication());
        }
        return channel;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = AppInfoUtils.getVersionName(WifiApp.getApplication());
        }
        return versionName;
    }

    public static int getVersionCode() {
        if (versionCode == 0) {
            versionCode = AppInfoUtils.getVersionCode(WifiApp.getApplication());
        }

        return versionCode;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            // PhoneInfoUtil.getImei passes an empty default, so an empty result triggers another
            // lookup next time.
            imei = PhoneInfoUtil.getImei();
        }
        return imei;
    }

    public static String getStatId() {
        if (TextUtils.isEmpty(statId)) {
            statId = TJStatistics.getStatId(WifiApp.getApplication());
        }
        return statId;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    public static String getPendingValue() {
        TextUtils.isEmpty(pendingValue);
        return pendingValue;
    }
}
