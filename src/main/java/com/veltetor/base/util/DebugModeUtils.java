/*
 * Turns on debug logging for the whole process through Logger.setDebug.
 */
package com.veltetor.base.util;

import android.app.Activity;

public class DebugModeUtils {

    /** Debug mode turns the app's logging on. */
    public static void enableDebugMode(Activity activity) {
        Logger.setDebug(true);
    }
}
