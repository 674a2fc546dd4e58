/*
 * Holds one shared Application context: getContext returns null until init runs, and each init
 * replaces the earlier value.
 */
package com.teltetec.pluginsdk.plugin;

import android.app.Application;
import android.content.Context;

/**
 * Holds the context the plugin runs in.
 */
public class PluginHolder {
    private static final PluginHolder INSTANCE = new PluginHolder();
    private Context context;

    public static PluginHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    public Context getContext() {
        return context;
    }
}
