/*
 * Sets the holder only while it is still empty, so an earlier init, from the shell or a previous
 * prepare call, keeps its context.
 */
package com.teltetec.pluginsdk.tool.contentsdk;

import android.app.Application;

import com.teltetec.pluginsdk.plugin.PluginHolder;

/**
 * Gives the content SDK a plugin context when the shell has not set one up yet.
 */
public class SdkInitializer {
    public static void prepare(Application application) {
        if (PluginHolder.getInstance().getContext() == null) {
            PluginHolder.getInstance().init(application);
        }
    }
}
