/*
 * Static logging facade that writes to the Android log under one tag. info and both log overloads
 * pass through the enabled switch. error and logError always write at error level.
 */
package com.zalbevan.shell.log;

import android.util.Log;

/**
 * 壳日志：info/log 受日志开关控制，错误总是输出
 */
public final class ErrorLogger {

    private static final String TAG = "CloudAdSdk";
    /**
     * Volatile, so a setEnabled call on one thread is seen by loggers on other threads; it starts
     * true, so output logged before the switch is applied still prints.
     */
    private static volatile boolean enabled = true;

    private ErrorLogger() {
    }

    public static void setEnabled(boolean logEnabled) {
        enabled = logEnabled;
    }

    public static void info(String msg) {
        log(TAG, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
