/*
 * Decides once, at class initialization, whether the "CloudAdSdk" log tag is enabled for verbose
 * output; if that check throws, DEBUG is false.
 */
package com.zalbevan.common.util;

import android.util.Log;

/**
 * SDK的调试模式控制
 */
public class ShellDebugMode {
    public static final boolean DEBUG = isPropertyEnabled();
    public static final String TAG_GLOBAL = "CloudAdSdk";

    private static boolean isPropertyEnabled() {
        try {
            return Log.isLoggable(TAG_GLOBAL, Log.VERBOSE);
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }
}
