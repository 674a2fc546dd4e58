/*
 * Service counterpart of the activity bridge: each method runs the host placeholder Service's
 * superclass version of one lifecycle callback, which the plugin service calls in place of super.
 */
package com.galdetix.plugin.api.host;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 宿主占位 Service 提供给插件的父类实现
 */
public interface IHostServiceBridge {

    void callSuperOnCreate();

    void callSuperOnStart(Intent intent, int startId);

    int callSuperOnStartCommand(Intent intent, int flags, int startId);

    void callSuperOnDestroy();

    void callSuperOnConfigurationChanged(Configuration newConfig);

    void callSuperOnLowMemory();

    void callSuperOnTrimMemory(int level);

    boolean callSuperOnUnbind(Intent intent);

    void callSuperOnRebind(Intent intent);

    void callSuperOnTaskRemoved(Intent rootIntent);
}
