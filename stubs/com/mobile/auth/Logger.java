// Stand-in for the one-tap login SDK's logger.
package com.mobile.auth;

import android.util.Log;

public class Logger {
    private static final String TAG = "GatewayAuth";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
