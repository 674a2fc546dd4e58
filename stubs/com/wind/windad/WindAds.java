// Stand-in for the SigMob ad SDK (com.wind.windad): answers each reward video load with one plain placeholder ad.
package com.wind.windad;

import android.content.Context;
import android.text.TextUtils;

/** SDK entry: started with the app id and key before any load. */
public final class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private boolean started;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null || TextUtils.isEmpty(options.appId) || TextUtils.isEmpty(options.appKey)) {
            throw new IllegalArgumentException("appId and appKey are required");
        }
        started = true;
        return true;
    }

    public boolean isStarted() {
        return started;
    }
}
