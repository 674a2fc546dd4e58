package com.galdetix.anticheatsdk;

import android.util.Log;

/**
 * 反作弊SDK日志，仅在调试模式下输出
 */
public final class AntiCheatLog {

    private static final String TAG = "AntiCheat";
    static boolean debug;

    public static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
