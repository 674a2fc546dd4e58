/*
 * Stops the runtime's finalizer watchdog through reflection. It reads the static INSTANCE of the
 * daemon class and first tries to null the thread field declared in that class's superclass. If
 * that throws, it falls back to invoking the superclass's stop method. Every failure, including
 * class or field lookup, is logged and caught, so the call never throws.
 */
package com.talbevia.watchdog;

import com.veltetor.base.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalizerWatchdogStopper {
    private static final String TAG = "WatchDogTimeOut";

    public static void stopFinalizerWatchdog() {
        try {
            Logger.log(TAG, "start stop watchDog");
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceF = clazz.getDeclaredField("INSTANCE");
            instanceF.setAccessible(true);
            Object object = instanceF.get(null);
            try {
                // Declared on the superclass, so looking it up on the daemon class itself would
                // not find it.
                Field threadField = clazz.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(object, null);
            } catch (Throwable e) {
                Logger.log(TAG, "FinalizerWatchdogDaemon stopWatchDog, set null occur error:" + e);
                e.printStackTrace();
                try {
                    // Reached only when nulling the thread field failed.
                    Method stopMethod = clazz.getSuperclass().getDeclaredMethod("stop");
                    stopMethod.setAccessible(true);
                    stopMethod.invoke(object);
                } catch (Throwable e1) {
                    Logger.log(TAG, "FinalizerWatchdogDaemon stopWatchDog, stop occur error:" + e1);
                    e1.printStackTrace();
                }
            }
        } catch (Throwable e) {
            Logger.log(TAG, "FinalizerWatchdogDaemon stopWatchDog, get object occur error:" + e);
            e.printStackTrace();
        }
    }
}
