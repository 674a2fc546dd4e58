/*
 * Calls the finalizer watchdog stopper first, then ProcessWatchdogStopper.stop.
 */
package com.talbevia.watchdog;

public class WatchDogManager {

    public static void stopAll() {
        FinalizerWatchdogStopper.stopFinalizerWatchdog();
        ProcessWatchdogStopper.stop();
    }
}
