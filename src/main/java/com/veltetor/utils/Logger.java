/*
 * Wraps android.util.Log so that each instance keeps a fixed tag and all output is dropped while
 * ENABLED is false. forTag builds a new prefixed instance on every call, and getDefault lazily
 * shares one instance with a fixed tag. Each level has a plain and a formatted method; debug, warn
 * and error also take a Throwable.
 */
package com.veltetor.utils;

import android.util.Log;

import java.util.Locale;

public class Logger {
    /** 打印Log开关 */
    public static boolean ENABLED = true;

    public static Logger forTag(String tag) {
        // E.g. forTag("net") logs under "browser_net"; the instance is not cached.
        return new Logger("browser_" + tag);
    }

    private static Logger instance;

    public static Logger getDefault() {
        if (instance == null) {
            instance = new Logger("browser2345");
        }

        return instance;
    }

    String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public void verbose(String msg) {
        if (ENABLED) {
            Log.v(tag, msg);
        }
    }

    public void verboseFormat(String fmt, Object... args) {
        if (ENABLED) {
            // Formatting runs only when enabled, so disabled logging skips its cost; Locale.US
            // makes decimals print with a dot whatever the device locale.
            Log.v(tag, String.format(Locale.US, fmt, args));
        }
    }

    public void debug(String msg) {
        if (ENABLED) {
            Log.d(tag, msg);
        }
    }

    public void debugFormat(String fmt, Object... args) {
        if (ENABLED) {
            Log.d(tag, String.format(Locale.US, fmt, args));
        }
    }

    public void debugWithThrowable(String msg, Throwable tr) {
        if (ENABLED) {
            // The stack trace text goes after a newline in the same single log message.
            Log.d(tag, msg + '\n' + Log.getStackTraceString(tr));
        }
    }

    public void info(String msg) {
        if (ENABLED) {
            Log.i(tag, msg);
        }
    }

    public void infoFormat(String fmt, Object... args) {
        if (ENABLED) {
            Log.i(tag, String.format(Locale.US, fmt, args));
        }
    }

    public void warn(String msg) {
        if (ENABLED) {
            Log.w(tag, msg);
        }
    }

    public void warnFormat(String fmt, Object... args) {
        if (ENABLED) {
            Log.w(tag, String.format(Locale.US, fmt, args));
        }
    }

    public void warnWithThrowable(String msg, Throwable tr) {
        if (ENABLED) {
            Log.w(tag, msg + '\n' + Log.getStackTraceString(tr));
        }
    }

    public void error(String msg) {
        if (ENABLED) {
            Log.e(tag, msg);
        }
    }

    public void errorFormat(String fmt, Object... args) {
        if (ENABLED) {
            Log.e(tag, String.format(Locale.US, fmt, args));
        }
    }

    public void errorWithThrowable(String msg, Throwable tr) {
        if (ENABLED) {
            Log.e(tag, msg + '\n' + Log.getStackTraceString(tr));
        }
    }

    public void assertFormat(String fmt, Object... args) {
        if (ENABLED) {
            // Writes at ASSERT priority, the highest level, through Log.println; it neither throws
            // nor stops the app.
            Log.println(Log.ASSERT, tag, String.format(Locale.US, fmt, args));
        }
    }

}
