/*
 * Performs a manual plugin upgrade when the host's update broadcast arrives. onReceive checks the
 * action and that a fixed file exists on external storage, then hands the file to UpgradeTask on a
 * new thread. The task parses the file as a package archive and requires that its package is
 * registered, that its version code exceeds the stored patch version and that its metadata
 * declares support_androidx. It then copies the file to the upgrade location, stores the new
 * version in PluginPreferences and calls PluginUpdater.update. The source file is deleted on every
 * outcome.
 */
package com.galdetix.host.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.galdetix.host.library.storage.FileCopier;
import com.galdetix.host.library.storage.Logger;
import com.galdetix.host.library.storage.PluginPreferences;
import com.galdetix.host.library.upgrade.UpgradeFiles;

import java.io.File;

/**
 * 升级广播
 */
public class UpdateReceiver extends BroadcastReceiver {

    /**
     * Appended to the external storage root to form the path of the file that is read.
     */
    private static final String PLUGIN_PATH = "/.mobPlugin/plugin.jar";

    @Override
    public void onReceive(Context context, Intent intent) {
        // If init never set the Application, the expected action cannot be built, so the broadcast
        // is ignored.
        if (null == PluginManager.getApp() || null == intent) {
            return;
        }

        // This is the same action string PluginManager.init registers, so any other action
        // delivered here is ignored.
        if (!TextUtils.equals(intent.getAction(), PluginManager.getApp().getPackageName() + ".action.mobPlugin.update")) {
            return;
        }
        Logger.log("------------------开始手动升级-----------------");

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PLUGIN_PATH);
        if (!file.exists() || !file.isFile()) {
            Logger.log("升级失败: 没有升级文件");
            return;
        }

        // Parsing and copying run on a new thread rather than the broadcast thread.
        new Thread(new UpgradeTask(file)).start();
    }

    static class UpgradeTask implements Runnable {
        File file;
        UpgradeTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            PackageManager pm = PluginManager.getApp().getPackageManager();
            // Returns null when the file is not a parsable package archive.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_META_DATA);
            if (null == packageInfo) {
                Logger.log("升级失败: 升级包解析失败");
                file.delete();
                return;
            }
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            String packageName = packageInfo.packageName;
            Logger.log("解析升级文件，包名：【" + packageName + "】" + ", 版本：【" + versionName + "、" + versionCode + "】");
            Project project = PluginManager.getProject(packageName);
            if (null == project) {
                Logger.log("升级失败: 该包名没有被注册");
                file.delete();
                return;
            }
            // Equal versions are rejected too. With a stored 5, archives at version 5 or 4 are
            // deleted and 6 proceeds.
            int currentVersionCode = PluginPreferences.getPatchVersionCode(packageName);
            // 版本冲突
            if (currentVersionCode >= versionCode) {
                Logger.log("升级失败: 当前版本高于插件版本，当前版本为：" + currentVersionCode);
                file.delete();
                return;
            }
            // 支持AndroidX
            boolean supportAndroidX = false;
            // A missing metadata bundle or a missing key leaves the flag false, so the package is
            // rejected.
            Bundle bundle = packageInfo.applicationInfo.metaData;
            if (null != bundle) {
                supportAndroidX = bundle.getBoolean("support_androidx");
            }
            // Only packages whose metadata sets support_androidx to true pass this check.
            if (!(true == supportAndroidX)) {
                Logger.log("升级失败: 宿主支持AndroidX：【" + true + "】，插件支持AndroidX：【" + supportAndroidX + "】");
                file.delete();
                return;
            }
            // 复合升级条件

            // 升级文件复制
            Logger.log("复合升级条件，正在复制升级包");
            // The target path is derived from the package name, the new version code as a string
            // and the registered file name.
            File targetFile = UpgradeFiles.getUpgradeFile(packageName, String.valueOf(versionCode), project.getFileName());
            boolean copied = FileCopier.copy(file, targetFile);
            // A failed copy returns before the preferences are written, so the stored version is
            // not raised.
            if (!copied) {
                Logger.log("升级失败: 升级包复制失败");
                file.delete();
                return;
            }
            // 升级信息记录
            PluginPreferences.setPatchVersionCode(packageName, versionCode);
            // These values are written only after a successful copy, so the next broadcast
            // compares against this version.
            PluginPreferences.setPatchVersionName(packageName, versionName);
            PluginPreferences.setPatchSupportX(packageName, 1);

            // 执行升级
            PluginUpdater.update(packageName);
            // The source file is removed after PluginUpdater.update returns, just as in every
            // failure branch.
            file.delete();
            Logger.log("升级成功: 请重启应用");
        }
    }

}
