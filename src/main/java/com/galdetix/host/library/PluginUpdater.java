package com.galdetix.host.library;

import java.io.File;

/**
 * 插件升级：把已复制到升级目录并记录了版本的新插件安装上
 */
public class PluginUpdater {

    static void update(String packageName) {
        PluginManager.obtainPlugin(packageName).install(null);
    }

    /**
     * 下载得到的插件文件按手动升级的规则检查、接管并安装
     */
    public static void update(File pluginFile) {
        new UpdateReceiver.UpgradeTask(pluginFile).run();
    }
}
