// Stand-in for the one-tap login SDK's stack-trace helper.
package com.mobile.auth;

import android.util.Log;

public class StackTraceUtils {
    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
