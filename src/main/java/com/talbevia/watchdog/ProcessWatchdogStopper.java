/*
 * Wraps the process-wide default uncaught-exception handler each time stop is called.
 */
package com.talbevia.watchdog;

import com.veltetor.base.util.Logger;

import java.util.concurrent.TimeoutException;

/**
 * Keeps the process alive when the finalizer watchdog still fires: the TimeoutException it throws
 * on its daemon thread is logged instead of killing the process; every other crash goes on as before.
 */
public class ProcessWatchdogStopper {
    private static final String TAG = "ProcessWatchdogStopper";

    public static void stop() {
        // The current handler is captured before it is replaced so that every other crash goes on
        // to it; calling stop twice chains two wrappers.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // Both the exception type and the thread name must match; a TimeoutException on
                // any other thread is passed on.
                if (e instanceof TimeoutException && "FinalizerWatchdogDaemon".equals(thread.getName())) {
                    Logger.log(TAG, "finalizer timeout ignored: " + e);
                } else if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
