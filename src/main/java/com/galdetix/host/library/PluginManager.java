/*
 * Holds process-wide plugin state: the Application, registered Projects keyed by package name, and
 * one cached PluginClient per package name. init supplies the Application that getApp returns to
 * PluginClient.install and UpdateReceiver. It also registers the manual-upgrade broadcast and the
 * host's placeholder activities and service. Projects enter through registerPlugins or
 * registerPlugin, and clients from obtainPlugin look up their Project by package name.
 */
package com.galdetix.host.library;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;
import com.galdetix.host.library.component.HostBaseActivity;
import com.galdetix.host.library.component.HostBaseService;
import com.galdetix.host.library.component.HostSingleInstanceActivity;
import com.galdetix.host.library.component.HostSingleTaskActivity;
import com.galdetix.host.library.component.HostSingleTopActivity;
import com.galdetix.host.library.storage.Logger;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plugin manager
 */
public class PluginManager {

    private static boolean sInitialed;
    private static Application sApp;
    /**
     * The first registration for each package name wins, and nothing here removes entries.
     */
    private static HashMap<String, Project> projects = new HashMap<>();
    /**
     * One client per package name, so every obtainPlugin caller shares the same cached plugin info
     * and project.
     */
    private static ConcurrentHashMap<String, PluginClient> cachedWrappers = new ConcurrentHashMap<>();

    public static Application getApp() {
        return sApp;
    }

    /**
     * 初始化，注册手动升级广播
     *
     * @param app Application对象
     */
    public synchronized static void init(Application app) {
        // Repeat calls do nothing. The flag is set only at the end, and the method is
        // synchronized, so concurrent callers wait for the first one.
        if (sInitialed) {
            return;
        }

        sApp = app;
        // With a null app no receiver is registered, but the placeholders are still added and the
        // flag is still set, so a later init with a real app returns early.
        if (null != sApp) {
            UpdateReceiver receiver = new UpdateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // This action string must match the one UpdateReceiver checks in onReceive.
            intentFilter.addAction(sApp.getPackageName() + ".action.mobPlugin.update");
            sApp.registerReceiver(receiver, intentFilter);
        }

        EnvSwitcher.register("商业化插件升级", "mobPlugin");

        // 宿主自带的占位组件，清单中按各自的启动模式声明
        addPlaceHolderActivity(HostBaseActivity.class, ActivityInfo.LAUNCH_MULTIPLE);
        addPlaceHolderActivity(HostSingleTopActivity.class, ActivityInfo.LAUNCH_SINGLE_TOP);
        addPlaceHolderActivity(HostSingleTaskActivity.class, ActivityInfo.LAUNCH_SINGLE_TASK);
        addPlaceHolderActivity(HostSingleInstanceActivity.class, ActivityInfo.LAUNCH_SINGLE_INSTANCE);
        addPlaceHolderService(HostBaseService.class);

        sInitialed = true;
    }

    public static void addPlaceHolderActivity(Class<? extends Activity> activityClass, int launchMode) {
        ComponentRecords.addPlaceHolderActivity(activityClass, launchMode);
    }

    public static void addPlaceHolderService(Class<? extends Service> serviceClass) {
        ComponentRecords.addPlaceHolderService(serviceClass);
    }

    /**
     * 注册插件
     *
     * @param projects 插件的项目信息
     * @return true，注册成功， false注册失败
     */
    public static boolean registerPlugins(Project... projects) {
        // Only a null or empty array fails. Null elements and empty package names are skipped, and
        // the call still returns true.
        if (null == projects || 0 == projects.length) {
            return false;
        }
        for (Project project : projects) {
            if (null == project) {
                continue;
            }
            // 注册多个相同packageName的，以第一次注册为准
            String packageName = project.getPackageName();
            if (!TextUtils.isEmpty(packageName) && !PluginManager.projects.containsKey(packageName)) {
                PluginManager.projects.put(packageName, project);
            }
        }

        // Reports the total registered count, not the number added by this call.
        TaskExecutor.notifyPluginCount(PluginManager.projects.size());

        return true;
    }

    /**
     * 注册插件
     *
     * @param project 插件的项目信息
     * @return 插件代理
     */
    public static PluginClient registerPlugin(Project project) {
        if (null == project) {
            throw new RuntimeException("register plugin failed, project is null");
        }
        Logger.log("注册插件，project = " + project.toString());
        if (!registerPlugins(project)) {
            throw new RuntimeException("register plugin failed");
        }
        Logger.log("注册插件成功：" + project.getFileName());
        // Returns the existing client for this package name if there is one, even when this
        // project was ignored as a duplicate.
        return obtainPlugin(project.getPackageName());
    }

    /**
     * 构造插件代理
     *
     * @param packageName 插件包名
     * @return 插件代理
     */
    public static PluginClient obtainPlugin(String packageName) {
        // Works for unregistered package names too, because the client resolves its project later.
        if (null == cachedWrappers.get(packageName)) {
            cachedWrappers.put(packageName, new PluginClient(packageName));
        }

        return cachedWrappers.get(packageName);
    }

    public static Project getProject(String packageName) {
        return projects.get(packageName);
    }

    @Deprecated
    public static void setOnStatisticListener(OnStatisticListener listener) {
    }

}
