/*
 * Service counterpart of the activity bridge: setHostService supplies the real Service and the
 * IHostServiceBridge for superclass behaviour. The other methods mirror Service callbacks by name,
 * arguments and return type.
 */
package com.galdetix.plugin.api.plugin;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.galdetix.plugin.api.host.IHostServiceBridge;

/**
 * 插件 Service 的实现，接收宿主占位 Service 分发的回调
 */
public interface IPluginServiceBridge {

    void setHostService(Service service, IHostServiceBridge hostBridge);

    IBinder onBind(Intent intent);

    void onCreate();

    void onStart(Intent intent, int startId);

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    boolean onUnbind(Intent intent);

    void onRebind(Intent intent);

    void onTaskRemoved(Intent rootIntent);
}
