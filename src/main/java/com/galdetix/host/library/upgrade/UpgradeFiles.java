package com.galdetix.host.library.upgrade;

import android.app.Application;

import com.galdetix.host.library.PackageCacheConfig;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.storage.PluginPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 插件文件的位置：files/mobPlugin/包名/版本号/文件名；内置插件放在宿主 assets 下，以工程的文件名命名
 */
public class UpgradeFiles {

    private static final String PLUGIN_DIR = "mobPlugin";

    public static File getUpgradeFile(String packageName, String versionCode, String fileName) {
        File dir = new File(PluginManager.getApp().getFilesDir(), PLUGIN_DIR + File.separator + packageName + File.separator + versionCode);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * 可用插件的路径：当前记录版本的插件文件；没有时，extractBuiltIn 为 true 则解出内置插件
     *
     * @return 插件路径，找不到可用插件时返回null
     */
    public static String getUpgradeFilePath(String packageName, boolean extractBuiltIn, IDecryptService decryptService) throws IOException {
        Application app = PluginManager.getApp();
        Project project = PluginManager.getProject(packageName);
        if (null == app || null == project) {
            return null;
        }
        int versionCode = PluginPreferences.getPatchVersionCode(packageName);
        File file = getUpgradeFile(packageName, String.valueOf(versionCode), project.getFileName());
        boolean builtIn = versionCode == project.getInternalPatchVersionCode();
        if (file.isFile() && (!builtIn || PackageCacheConfig.isUsePackageCache(packageName))) {
            return file.getAbsolutePath();
        }
        if (!extractBuiltIn) {
            return null;
        }
        File target = getUpgradeFile(packageName, String.valueOf(project.getInternalPatchVersionCode()), project.getFileName());
        try (InputStream in = app.getAssets().open(project.getFileName())) {
            if (!decryptService.decrypt(in, target)) {
                return null;
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        PluginPreferences.setPatchVersionCode(packageName, project.getInternalPatchVersionCode());
        PluginPreferences.setPatchVersionName(packageName, project.getInternalPatchVersionName());
        return target.getAbsolutePath();
    }
}
