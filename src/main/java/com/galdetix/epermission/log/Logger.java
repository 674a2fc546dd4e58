package com.galdetix.epermission.log;

import android.util.Log;

/**
 * Log output of the permission SDK, on when PermissionRequester turns on debug mode or logging.
 */
public class Logger {
    private static final String TAG = "EPermission";
    static boolean debug;
    static boolean showLog;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void setShowLog(boolean showLog) {
        Logger.showLog = showLog;
    }

    public static void log(String message) {
        if (debug || showLog) {
            Log.d(TAG, message);
        }
    }
}
