package com.galdetix.host.library.storage;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galdetix.host.library.PluginManager;

/**
 * 宿主应用的版本
 */
public class HostVersion {

    private static PackageInfo hostPackage() {
        Application app = PluginManager.getApp();
        if (null == app) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = hostPackage();
        return null == info ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = hostPackage();
        return null == info ? "" : info.versionName;
    }
}
