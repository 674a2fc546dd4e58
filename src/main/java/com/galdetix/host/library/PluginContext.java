package com.galdetix.host.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Bundle;

import com.galdetix.host.library.storage.Logger;

/**
 * 插件的上下文：插件的类加载器和资源；启动插件的 Activity、Service 时换成宿主的占位组件
 */
class PluginContext extends ContextWrapper {

    private final String pluginTag;
    private final PackageInfo packageInfo;
    private final ClassLoader classLoader;
    private final Resources resources;

    PluginContext(Context base, String pluginTag, PackageInfo packageInfo, ClassLoader classLoader, Resources resources) {
        super(base);
        this.pluginTag = pluginTag;
        this.packageInfo = packageInfo;
        this.classLoader = classLoader;
        this.resources = resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(toHostActivity(intent));
    }

    @Override
    public ComponentName startService(Intent intent) {
        String component = pluginService(intent);
        return super.startService(null == component ? intent : toStub(intent, ComponentRecords.obtainService(pluginTag, component)));
    }

    @Override
    public boolean stopService(Intent intent) {
        String component = pluginService(intent);
        return super.stopService(null == component ? intent : toStub(intent, ComponentRecords.findService(pluginTag, component)));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        String component = pluginService(intent);
        return super.bindService(null == component ? intent : toStub(intent, ComponentRecords.obtainService(pluginTag, component)), conn, flags);
    }

    private Intent toHostActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (null == component || null == packageInfo.activities) {
            return intent;
        }
        for (ActivityInfo info : packageInfo.activities) {
            if (info.name.equals(component.getClassName())) {
                Intent stubIntent = toStub(intent, ComponentRecords.obtainActivity(pluginTag, info.name, info.launchMode));
                Bundle bundle = new Bundle();
                bundle.putInt("extra_plugin_orientation", info.screenOrientation);
                bundle.putString("extra_plugin_tag", pluginTag);
                bundle.putString("extra_plugin_component_class", info.name);
                stubIntent.putExtra("extra_plugin_bundle", bundle);
                stubIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return stubIntent;
            }
        }
        return intent;
    }

    private String pluginService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (null != component && null != packageInfo.services) {
            for (ServiceInfo info : packageInfo.services) {
                if (info.name.equals(component.getClassName())) {
                    return info.name;
                }
            }
        }
        return null;
    }

    private Intent toStub(Intent intent, String stubClass) {
        Intent stubIntent = new Intent(intent);
        if (null == stubClass) {
            Logger.logError("没有空闲的占位组件：" + intent.getComponent());
        } else {
            stubIntent.setClassName(getBaseContext(), stubClass);
        }
        return stubIntent;
    }
}
