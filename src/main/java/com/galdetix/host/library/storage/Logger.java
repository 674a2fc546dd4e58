package com.galdetix.host.library.storage;

import android.util.Log;

/**
 * 插件框架日志
 */
public class Logger {
    private static final String TAG = "PluginHost";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
