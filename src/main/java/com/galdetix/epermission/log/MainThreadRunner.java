package com.galdetix.epermission.log;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts callbacks to the main thread.
 */
public class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
