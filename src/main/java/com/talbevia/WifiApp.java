/*
 * Keeps a static reference to the running application, set in attachBaseContext before onCreate
 * runs. Both lifecycle steps are forwarded to Browser, and getApplication returns null until that
 * first step.
 */
package com.talbevia;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.talbevia.app.Browser;

public class WifiApp extends MultiDexApplication {
    private static Application application;

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        application = this;
        Browser.onBaseContextAttached(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Browser.onCreate(this);
    }

    public static Application getApplication() {
        return application;
    }
}
