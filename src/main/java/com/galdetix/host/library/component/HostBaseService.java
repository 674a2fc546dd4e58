/*
 * Runs a plugin service inside this host Service. The constructor finds the ComponentRecord stored
 * under the concrete class name, resolves the plugin through PluginRegistry and creates an
 * IPluginServiceBridge from that plugin's factory. With a bridge, each callback goes to the
 * plugin, which gets back the Service behaviour through the callSuper methods. Without one, the
 * Service defaults run and onBind returns null.
 */
package com.galdetix.host.library.component;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.TextUtils;

import com.galdetix.host.library.ComponentRecords;
import com.galdetix.host.library.PluginInfo;
import com.galdetix.host.library.PluginRegistry;
import com.galdetix.plugin.api.host.IHostServiceBridge;
import com.galdetix.plugin.api.plugin.IPluginComponentBridgeFactory;
import com.galdetix.plugin.api.plugin.IPluginServiceBridge;

/**
 * 宿主 Service
 * <p>
 * 会将方法回调分发给插件层的实现类
 */
public class HostBaseService extends Service implements IHostServiceBridge {
    private String pluginTag;
    private String pluginComponentClass;

    private PluginInfo pluginInfo;
    private IPluginServiceBridge pluginBridge;

    /**
     * Resolution happens at construction, so the record must be registered under this subclass's
     * class name before the system creates the service. getClass returns the subclass, so each
     * host subclass reads its own record. A missing record or an empty tag leaves the bridge null.
     */
    public HostBaseService() {
        ComponentRecords.ComponentRecord record = ComponentRecords.getRecord(this.getClass().getName());
        if (record != null) {
            pluginTag = record.pluginTag;
            pluginComponentClass = record.pluginComponentClass;

            if (TextUtils.isEmpty(pluginTag)) return;

            pluginInfo = PluginRegistry.getPluginInfo(pluginTag);
            if (pluginInfo != null && pluginInfo.pluginBridgeProvider != null) {
                IPluginComponentBridgeFactory factory = pluginInfo.pluginBridgeProvider.getBridge(IPluginComponentBridgeFactory.KEY, IPluginComponentBridgeFactory.class);
                if (factory != null) {
                    pluginBridge = factory.createPluginServiceBridge(pluginComponentClass);
                }
            }
        }
    }

    /**
     * Service.onBind is abstract, so there is no superclass fallback; without a bridge, binding
     * receives no IBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (pluginBridge != null) {
            return pluginBridge.onBind(intent);
        }
        return null;
    }

    @Override
    public void onCreate() {
        if (pluginBridge != null) {
            // The host is bound before the plugin's onCreate, so the plugin can call back into it
            // during creation.
            pluginBridge.setHostService(this, this);
            pluginBridge.onCreate();
        } else {
            super.onCreate();
        }
    }

    /**
     * This is the older start callback, forwarded separately from onStartCommand, which Service's
     * default implementation calls.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (pluginBridge != null) {
            pluginBridge.onStart(intent, startId);
        } else {
            super.onStart(intent, startId);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (pluginBridge != null) {
            // The plugin's return value is the start mode that the system acts on if the process
            // is killed.
            return pluginBridge.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (pluginBridge != null) {
            pluginBridge.onDestroy();
            // Only the bridged branch removes the ComponentRecord, after the plugin's onDestroy
            // has returned.
            ComponentRecords.removeRecord(this.getClass().getName());
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (pluginBridge != null) {
            pluginBridge.onConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        if (pluginBridge != null) {
            pluginBridge.onLowMemory();
        } else {
            super.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (pluginBridge != null) {
            pluginBridge.onTrimMemory(level);
        } else {
            super.onTrimMemory(level);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (pluginBridge != null) {
            // By Service's contract, returning true asks for onRebind on the next bind.
            return pluginBridge.onUnbind(intent);
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        if (pluginBridge != null) {
            pluginBridge.onRebind(intent);
        } else {
            super.onRebind(intent);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (pluginBridge != null) {
            pluginBridge.onTaskRemoved(rootIntent);
        } else {
            super.onTaskRemoved(rootIntent);
        }
    }


    /**
     * These call the Service implementation directly, letting the plugin run behaviour that the
     * overrides above skip while a bridge exists.
     */
    @Override
    public void callSuperOnCreate() {
        super.onCreate();
    }

    @Override
    public void callSuperOnStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int callSuperOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void callSuperOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void callSuperOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void callSuperOnLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void callSuperOnTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean callSuperOnUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void callSuperOnRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void callSuperOnTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
