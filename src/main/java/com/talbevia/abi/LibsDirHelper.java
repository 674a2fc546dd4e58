package com.talbevia.abi;

import android.content.Context;

import com.talbevia.WifiApp;

public class LibsDirHelper {

    /**
     * Returns the absolute path of the app's private "libs" directory,
     * falling back to the application context when none is given.
     */
    public static String getLibsDirPath(Context ctx) {
        if (ctx == null) {
            ctx = WifiApp.getApplication();
        }
        // getDir creates the directory if absent and returns the same path on each call.
        return ctx.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
