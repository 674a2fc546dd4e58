/*
 * Resolves the plugin's entry class through the application's class loader, logs the outcome and
 * reports it to the callback synchronously, on the caller's thread.
 */
package com.teltetec.pluginsdk.load;

import android.app.Application;

import com.teltetec.pluginsdk.PluginLoadCallback;
import com.teltetec.pluginsdk.utils.Logger;

/**
 * Loads the news plugin: its container fragment class must be present.
 */
public class PluginLoader {
    static final String PLUGIN_ENTRY = "com.teltetec.pluginsdk.plugin.delegate.ContainerFragment";

    private final Application application;

    public PluginLoader(Application application) {
        this.application = application;
    }

    public void load(PluginLoadCallback callback) {
        boolean success = false;
        try {
            // Passing true also runs the class's static initialisers; only a missing class is
            // caught, so other errors propagate and the callback is not called.
            Class.forName(PLUGIN_ENTRY, true, application.getClassLoader());
            success = true;
        } catch (ClassNotFoundException e) {
            Logger.error("news plugin not found: " + e.getMessage());
        }
        Logger.log("news plugin loaded: " + success);
        if (callback != null) {
            callback.onLoadResult(success);
        }
    }
}
