/*
 * Sends every message under one tag at debug or error level; String.valueOf logs a null message as
 * "null".
 */
package com.teltetec.pluginsdk.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "StarNews";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
