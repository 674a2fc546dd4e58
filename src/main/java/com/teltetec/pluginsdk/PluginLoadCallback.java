/*
 * Called once per load attempt with whether the plugin could be loaded.
 */
package com.teltetec.pluginsdk;

/**
 * Result of loading the news plugin.
 */
public interface PluginLoadCallback {
    void onLoadResult(boolean success);
}
