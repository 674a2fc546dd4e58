package com.galdetix.business.dynamic.core;

import android.util.Log;

public class DynamicLog {
    public static boolean isDebug = false;

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
