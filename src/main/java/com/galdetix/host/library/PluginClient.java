/*
 * Wraps one plugin, named by its package name, for the host. install runs on a background task: it
 * resolves the registered Project, gets an upgrade file path through a decrypt service and passes
 * it to PluginRegistry, reporting progress to StatisticsReporter. The other methods forward
 * activity, service, class loader, resource and bridge calls to the installed plugin's context or
 * bridge provider. Each of them first calls checkAndQueryPlugin, so the plugin info is fetched on
 * first use and reused afterwards. Update checks store their time so that checkUpdateInterval can
 * throttle them.
 */
package com.galdetix.host.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.storage.Logger;
import com.galdetix.host.library.storage.PluginPreferences;
import com.galdetix.host.library.upgrade.DefaultDecryptService;
import com.galdetix.host.library.upgrade.UpgradeChecker;
import com.galdetix.host.library.upgrade.UpgradeFiles;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;

/**
 * wrapper of plugin
 */
public class PluginClient {
    /**
     * Cached result of PluginRegistry.queryPlugin. It stays null until the plugin is found, and
     * once set this class never queries it again.
     */
    private PluginInfo mPluginInfo;
    private String mPackageName;
    /**
     * May be null when the client is created before its package is registered, so install looks it
     * up again.
     */
    private Project mProject;


    /**
     * 不要new，用{@link PluginManager#registerPlugin(Project)}
     *
     * @param packageName 插件包名
     */
    PluginClient(String packageName) {
        this.mPackageName = packageName;
        mProject = PluginManager.getProject(packageName);
    }

    /**
     * 是否使用包缓存策略
     *
     * @param use true使用；false不使用
     */
    public void setUsePackageCache(boolean use) {
        PackageCacheConfig.setUsePackageCache(mPackageName, use);
    }

    /**
     * 设置统计的监听者
     *
     * @param listener 监听者，用来存放监听的数据
     */
    public void setOnStatisticListener(OnStatisticListener listener) {
        StatisticsReporter.setListener(mPackageName, listener);
    }

    /**
     * 移除统计监听者
     */
    public void removeOnStatisticListener() {
        StatisticsReporter.removeOnStatisticListener(mPackageName);
    }

    /**
     * 是否首次安装
     *
     * @return true就是第一次安装
     */
    public boolean isFirstInstall() {
        return PluginRegistry.isFirstInstall(mPackageName);
    }

    /**
     * 安装，使用默认解密服务进行解密安装
     *
     * @param callback 安装回调
     */
    public void install(final InstallCallback callback) {
        // Same as the two-argument form, using a new DefaultDecryptService.
        install(callback, defaultDecryptService());
    }

    /**
     * 安装
     *
     * @param callback      安装回调
     * @param decryptService 解密服务
     */
    public void install(final InstallCallback callback, final IDecryptService decryptService) {
        // All work runs on TaskExecutor, so this method returns before installation finishes, and
        // the failure callbacks below are called on the executor's thread.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (null == mProject) {
                    // a client obtained before its package was registered
                    mProject = PluginManager.getProject(mPackageName);
                }
                // If the package is still unregistered, this reports -4 and stops before any
                // statistics are recorded.
                if (null == mProject) {
                    if (null != callback) {
                        callback.onFailed(-4);
                    }
                    return;
                }
                Logger.log("正在安装插件，project = " + mProject.getFileName());
                StatisticsReporter.record(mPackageName, "start");
                StatisticsReporter.recordEvent(mPackageName, "event_install_start");
                try {
                    StatisticsReporter.recordEvent(mPackageName, "event_install_step_01");
                    // A null decryptService passed explicitly falls back to the default, so the
                    // upgrade lookup always gets a service.
                    String path = UpgradeFiles.getUpgradeFilePath(mPackageName, true, decryptService == null ? defaultDecryptService() : decryptService);
                    Logger.log("正在安装插件【" + mProject.getFileName() + "】，插件路径 = " + path);
                    // A null or empty path means no usable plugin file was found. It reports -4,
                    // the same code as an unregistered package.
                    if (!TextUtils.isEmpty(path)) {
                        StatisticsReporter.recordEvent(mPackageName, "event_install_step_02");
                        // From here the callback goes to PluginRegistry.install. This task reports
                        // nothing further unless that call throws.
                        PluginRegistry.install(PluginManager.getApp(), mPackageName, path, callback);
                    } else {
                        if (null != callback) {
                            callback.onFailed(-4);
                        }
                        Logger.logError("正在安装插件【" + mProject.getFileName() + "】，安装失败，找不到可用插件");
                        StatisticsReporter.record(mPackageName, "install_failed_02");
                        StatisticsReporter.recordEvent(mPackageName, "event_install_failed_02");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailed(-2);
                    }
                    StatisticsReporter.record(mPackageName, "install_failed_01");
                    StatisticsReporter.recordEvent(mPackageName, "event_install_failed_01");
                    Logger.logError("正在安装插件【" + mProject.getFileName() + "】，安装失败，" + e.getMessage());

                }
            }
        };
        TaskExecutor.getExecutor().execute(task);
    }

    /**
     * 插件是否已安装
     *
     * @return true已安装，false未安装
     */
    public boolean isPluginInstalled() {
        checkAndQueryPlugin();
        return mPluginInfo != null;
    }

    private IDecryptService defaultDecryptService() {
        return new DefaultDecryptService();
    }

    /**
     * Lazy lookup shared by all accessors. A null result leaves mPluginInfo null, so the next call
     * queries again. For example, isPluginInstalled can return false before install and true on a
     * later call once the registry has the plugin.
     */
    private void checkAndQueryPlugin() {
        if (null == mPluginInfo) {
            mPluginInfo = PluginRegistry.queryPlugin(mPackageName);
        }
    }

    /**
     * 获取插件信息
     *
     * @return 可以获取到插件的提供者等信息
     */
    public PluginInfo getPluginInfo() {
        checkAndQueryPlugin();
        return mPluginInfo;
    }

    /**
     * 打开插件内的Activity
     *
     * @param intent 包含Activity信息的意图
     */
    public void startActivity(Intent intent) {
        checkAndQueryPlugin();
        // Without a plugin context the intent is silently dropped. The service methods below
        // return null or false in that case.
        if (null != mPluginInfo && null != mPluginInfo.context) {
            mPluginInfo.context.startActivity(intent);
        }
    }

    /**
     * 启动插件内的Service
     *
     * @param intent 包含Service信息的意图
     */
    public ComponentName startService(Intent intent) {
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            return mPluginInfo.context.startService(intent);
        }
        return null;
    }

    /**
     * 停止插件内的Service
     *
     * @param intent 包含Service信息的意图
     */
    public boolean stopService(Intent intent) {
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            return mPluginInfo.context.stopService(intent);
        }
        return false;
    }

    /**
     * 链接插件内部的Service
     *
     * @param intent  包含Service信息的意图
     * @param conn    ServiceConnection实现类
     * @param flags   绑定方式
     */
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            return mPluginInfo.context.bindService(intent, conn, flags);
        }
        return false;
    }

    /**
     * 解绑插件内部的Service
     *
     * @param conn ServiceConnection实现类
     */
    public void unbindService(ServiceConnection conn) {
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.context) {
            mPluginInfo.context.unbindService(conn);
        }
    }

    /**
     * 获得插件内部的Context
     */
    public Context getContext() {
        checkAndQueryPlugin();
        if (null != mPluginInfo) {
            return mPluginInfo.context;
        }
        return null;
    }

    /**
     * 获得插件的ClassLoader
     */
    public ClassLoader getClassLoader() {
        // Goes through getContext, so a missing info and a missing context both give null.
        Context context = getContext();
        if (null != context) {
            return context.getClassLoader();
        }
        return null;
    }

    /**
     * 获得插件的Resources
     */
    public Resources getResource() {
        Context context = getContext();
        if (null != context) {
            return context.getResources();
        }
        return null;
    }

    /**
     * 获取插件实现的桥接服务
     *
     * @param bridgeName 桥接服务名字
     * @param clazz      桥接服务类型
     * @return 桥接服务实例
     */
    public <T> T obtainPluginBridge(String bridgeName, Class<T> clazz) {
        checkAndQueryPlugin();
        if (null != mPluginInfo && null != mPluginInfo.pluginBridgeProvider) {
            return mPluginInfo.pluginBridgeProvider.getBridge(bridgeName, clazz);
        }
        return null;
    }

    /**
     * 向插件提供宿主实现的桥接服务
     *
     * @param bridgeName 桥接服务名字
     * @param bridge     桥接服务实例
     */
    public void putHostBridge(String bridgeName, Object bridge) {
        // Host bridges reach the plugin through its IPluginSetupBridge. If the plugin is not
        // installed or exposes no such bridge, nothing happens.
        IPluginSetupBridge pluginBridge = obtainPluginBridge(IPluginSetupBridge.KEY, IPluginSetupBridge.class);
        if (null != pluginBridge) {
            pluginBridge.putHostBridge(bridgeName, bridge);
        }
    }

    public void checkUpdate() {
        // The time is saved only after the checker returns, so checkUpdateInterval measures from
        // the last completed call.
        UpgradeChecker.checkUpgrade(mPackageName);
        PluginPreferences.setLastCheckUpdateTime(mPackageName);
    }

    public void checkUpdateInterval(long intervalTime) {
        long lastCheckUpdateTime = PluginPreferences.getLastCheckUpdateTime(mPackageName);
        // Example: last check at 10,000 ms, interval 3,600 ms and now 14,000 ms gives 4,000 >
        // 3,600, so a check runs. At 13,000 ms it is skipped. A difference exactly equal to the
        // interval does not trigger a check.
        if (System.currentTimeMillis() - lastCheckUpdateTime > intervalTime) {
            checkUpdate();
        }
    }
}
