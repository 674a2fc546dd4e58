/*
 * Applies the host's log switch to ErrorLogger; it affects only info-level output, and errors
 * still print.
 */
package com.zalbevan.shell.config;

import android.app.Application;

import com.zalbevan.shell.log.ErrorLogger;

/**
 * 壳的运行环境：日志开关
 */
public final class ShellEnvironment {

    private ShellEnvironment() {
    }

    public static void init(boolean logEnabled, Application app) {
        ErrorLogger.setEnabled(logEnabled);
    }
}
