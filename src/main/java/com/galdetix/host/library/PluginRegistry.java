package com.galdetix.host.library;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.host.library.parser.ComponentBean;
import com.galdetix.host.library.storage.Logger;
import com.galdetix.host.library.storage.PluginPreferences;
import com.galdetix.plugin.api.IBridgeProvider;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件加载与登记。插件文件是一个 APK：清单声明包名、版本、组件，并在 meta-data
 * {@link #META_BRIDGE_PROVIDER} 中给出桥接提供者类名；插件的类从该文件加载（JVM 类文件，
 * 宿主的类优先）。插件以包名作为标记（tag）登记。
 */
public class PluginRegistry {

    public static final String META_BRIDGE_PROVIDER = "plugin_bridge_provider";

    private static final String KEY_INSTALLED_VERSION = "_installedVersion";

    private static final ConcurrentHashMap<String, PluginInfo> plugins = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Boolean> firstInstalls = new ConcurrentHashMap<>();

    /**
     * 最近一次安装前，该插件是否从未安装过
     */
    public static boolean isFirstInstall(String packageName) {
        Boolean first = firstInstalls.get(packageName);
        if (null != first) {
            return first;
        }
        return PluginPreferences.getSpInt(packageName + KEY_INSTALLED_VERSION, -1) == -1;
    }

    /**
     * 加载插件文件并登记，成功后依次回调 onSuccess、onReady
     *
     * @throws Exception 文件不是该包名的插件，或插件的类无法加载
     */
    public static void install(Application app, String packageName, String path, InstallCallback callback) throws Exception {
        int flags = PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS;
        PackageInfo packageInfo = app.getPackageManager().getPackageArchiveInfo(path, flags);
        if (null == packageInfo || !TextUtils.equals(packageName, packageInfo.packageName)) {
            throw new IllegalStateException("not a plugin of " + packageName + ": " + path);
        }
        packageInfo.applicationInfo.sourceDir = path;
        packageInfo.applicationInfo.publicSourceDir = path;

        ClassLoader classLoader = new URLClassLoader(new URL[]{new File(path).toURI().toURL()}, PluginRegistry.class.getClassLoader());
        Bundle metaData = packageInfo.applicationInfo.metaData;
        String providerClass = null == metaData ? null : metaData.getString(META_BRIDGE_PROVIDER);
        if (TextUtils.isEmpty(providerClass)) {
            throw new IllegalStateException("plugin " + packageName + " names no bridge provider");
        }

        PluginInfo info = new PluginInfo();
        info.packageInfo = packageInfo;
        info.context = new PluginContext(app, packageName, packageInfo, classLoader, pluginResources(app, packageInfo));
        info.receivers = new ArrayList<>();
        if (null != packageInfo.receivers) {
            for (ActivityInfo receiver : packageInfo.receivers) {
                info.receivers.add(new ComponentBean(receiver.name));
            }
        }
        info.pluginBridgeProvider = (IBridgeProvider) classLoader.loadClass(providerClass).getDeclaredConstructor().newInstance();

        firstInstalls.put(packageName, PluginPreferences.getSpInt(packageName + KEY_INSTALLED_VERSION, -1) == -1);
        PluginPreferences.setSpInt(packageName + KEY_INSTALLED_VERSION, packageInfo.versionCode);
        plugins.put(packageName, info);
        Logger.log("插件【" + packageName + "】加载完成，版本 = " + packageInfo.versionName);

        if (null != callback) {
            callback.onSuccess();
            callback.onReady();
        }
    }

    private static Resources pluginResources(Application app, PackageInfo packageInfo) {
        try {
            return app.getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
        } catch (Exception e) {
            Logger.logError("插件资源加载失败，使用宿主资源：" + e.getMessage());
            return app.getResources();
        }
    }

    /**
     * 已安装的插件
     */
    public static PluginInfo queryPlugin(String packageName) {
        return TextUtils.isEmpty(packageName) ? null : plugins.get(packageName);
    }

    /**
     * 占位组件按标记取插件
     */
    public static PluginInfo getPluginInfo(String tag) {
        return queryPlugin(tag);
    }
}
