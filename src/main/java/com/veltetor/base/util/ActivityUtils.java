/*
 * Checks whether activities and fragments can still be used, throttles rapid clicks, and tells the
 * main process apart from the app's other processes. isRapidClick keeps the time of the last
 * accepted click in one static field that every caller shares.
 */
package com.veltetor.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

public class ActivityUtils {
    /**
     * Shared by all callers, so a click on one view can throttle a click on another. Zero means no
     * click has been accepted yet.
     */
    private static long lastClickTime;

    /** A context that is not an activity counts as alive; an activity while it is not finishing or destroyed. */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        // A fragment must be added, not detached, and its host activity must still pass
        // isActivityAlive. A null activity makes that last check false.
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && isActivityAlive(fragment.getActivity());
    }

    /** True when this call comes within {@code interval} ms of the previous one that was let through. */
    public static boolean isRapidClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // Example with interval 500: clicks at 1000 and 1300 ms give false, then true. The
        // rejected click leaves lastClickTime at 1000, so a click at 1600 is accepted again.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isMainProcess(Context context) {
        // The main process is named after the package by default, while other processes carry a
        // different name.
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        // From Pie on, the platform returns the process name directly. Older platforms look for
        // this pid among the running app processes.
        if (AndroidVersion.hasPie()) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // When the lookup finds nothing, the package name is returned, so isMainProcess then
        // answers true.
        return context.getPackageName();
    }

    /** Dialogs report their dismissal here; nothing in the app keeps per-activity dialog state. */
    public static void onDialogDismissed(Activity activity) {
    }
}
