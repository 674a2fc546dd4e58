/*
 * Application-level entry points for the app process. onCreate records the Application, works out
 * whether this is the main process, starts AppLauncher and registers a lifecycle listener, and
 * runs AppLauncher.initAll only if the privacy dialog has already been accepted. The listener
 * stores the last started or resumed activity for getCurrentActivity and sets
 * ConnectStatus.enabled on resume and pause. runOnMainThread posts work through a Handler on the
 * main looper.
 */
package com.talbevia.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.Logger;
import com.veltetor.compats.CompatBrowser;
import com.veltetor.compats.ISoLoader;
import com.talbevia.epermission.PrivacyDialogHelper;
import com.talbevia.launch.AppLauncher;
import com.talbevia.utils.ConnectStatus;

public class Browser extends CompatBrowser {
    public static boolean isMainProcess;
    private static Handler mainHandler;
    private static Activity topActivity;

    static {
        // Runs once, when the class is initialised, and turns on AppCompat support for vector
        // drawables loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public ISoLoader getPlayerSoLoader() {
        return null;
    }

    public static void onBaseContextAttached(Application application) {
        // Sets sApplication earlier than onCreate does, so code that runs between the two steps
        // can already reach the Application.
        sApplication = application;
    }

    public static void onCreate(Application application) {
        sApplication = application;
        // Must be set before init and initAll, which run after it.
        isMainProcess = ActivityUtils.isMainProcess(sApplication);
        AppLauncher.init(sApplication);
        initActivityLifecycleCallbacks();




        // Without privacy acceptance this path skips initAll and only logs, so only the lighter
        // AppLauncher.init has run at this point.
        if (PrivacyDialogHelper.isPrivacyAccepted(application)) {
            Logger.log("initBrowser", "inti form appliction oncreate");
            AppLauncher.initAll(sApplication);
        }else{
            Logger.log("initBrowser", "application init need show PrivacyDialog");
        }

    }

    private static void initActivityLifecycleCallbacks() {
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // topActivity is never cleared on stop or destroy, so getCurrentActivity can
                // return an activity that has already finished.
                topActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
                // The flag is true from an activity's resume until its pause; when moving from A
                // to B, A's pause sets it false and then B's resume sets it true again.
                ConnectStatus.enabled = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ConnectStatus.enabled = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static Activity getCurrentActivity() {
        return topActivity;
    }

    public static void runOnMainThread(Runnable runnable) {
        // The Handler is created on first use and bound to the main looper, so the runnable runs
        // on the UI thread even when it is posted from a background thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
