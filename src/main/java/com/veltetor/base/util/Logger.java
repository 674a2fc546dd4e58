/*
 * Keeps one process-wide debug switch and forwards log calls to the tag-based logger.
 */
package com.veltetor.base.util;

/**
 * Static logging front for the app and its SDK layers, over the tag-based {@link com.veltetor.utils.Logger}.
 */
public class Logger {
    /**
     * Starts true, so isEncryptEnabled returns false until setDebug(false) runs.
     */
    private static boolean debug = true;

    /**
     * Updates both this class's flag and the underlying logger's enabled flag, so the two stay in
     * step when changed through here.
     */
    public static void setDebug(boolean enabled) {
        debug = enabled;
        com.veltetor.utils.Logger.ENABLED = enabled;
    }

    /** Statistics payloads are sent encrypted unless the app runs in debug mode. */
    public static boolean isEncryptEnabled() {
        return !debug;
    }

    public static void d(String tag, String msg) {
        com.veltetor.utils.Logger.forTag(tag).debug(msg);
    }

    public static void i(String tag, String msg) {
        com.veltetor.utils.Logger.forTag(tag).info(msg);
    }

    public static void e(String tag, String msg) {
        com.veltetor.utils.Logger.forTag(tag).error(msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        com.veltetor.utils.Logger.getDefault().debug(msg);
    }
}
