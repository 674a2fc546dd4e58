/*
 * Writes debug-level messages through android.util.Log; the one-argument overload uses
 * ShellDebugMode.TAG_GLOBAL as its tag.
 */
package com.zalbevan.common.util;

import android.util.Log;

/**
 * 调试日志，仅在ShellDebugMode.DEBUG时输出
 */
public class LogUtil {

    public static void d(String msg) {
        d(ShellDebugMode.TAG_GLOBAL, msg);
    }

    public static void d(String tag, String msg) {
        if (ShellDebugMode.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
