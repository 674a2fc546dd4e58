package com.galdetix.host.library.upgrade;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.PluginUpdater;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.storage.FileCopier;
import com.galdetix.host.library.storage.Logger;
import com.galdetix.host.library.storage.PluginPreferences;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 远程检查插件更新：向升级源（系统属性 {@link #UPDATE_URL_PROPERTY}）报告插件当前版本，
 * 升级源有新插件时返回插件文件（200），没有时返回其他状态码；下载的文件按手动升级的规则接管并安装
 */
public class UpgradeChecker {

    public static final String UPDATE_URL_PROPERTY = "mobPlugin.update.url";

    public static void checkUpgrade(final String packageName) {
        final String source = System.getProperty(UPDATE_URL_PROPERTY);
        final Project project = PluginManager.getProject(packageName);
        final Application app = PluginManager.getApp();
        if (TextUtils.isEmpty(source) || null == project || null == app) {
            Logger.log("检查更新：没有升级源或插件未注册，" + packageName);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Uri.parse(source).buildUpon()
                        .appendQueryParameter("packageName", packageName)
                        .appendQueryParameter("versionCode", String.valueOf(PluginPreferences.getPatchVersionCode(packageName)))
                        .appendQueryParameter("hostVersionCode", String.valueOf(project.getHostVersionCode()))
                        .appendQueryParameter("channel", project.getChannel())
                        .appendQueryParameter("appKey", project.getAppKey())
                        .build().toString();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Logger.log("检查更新：没有新插件，" + packageName);
                        return;
                    }
                    File file = new File(app.getCacheDir(), packageName + ".update");
                    try (InputStream in = connection.getInputStream()) {
                        if (FileCopier.copy(in, file)) {
                            PluginUpdater.update(file);
                        }
                    }
                } catch (Exception e) {
                    Logger.logError("检查更新失败：" + e.getMessage());
                } finally {
                    if (null != connection) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
