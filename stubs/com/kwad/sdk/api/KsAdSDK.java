// Stand-in for the KS ad SDK (com.kwad.sdk.api): answers each load with one plain placeholder ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/** SDK entry: init with the app id; the loader is there only after init. */
public final class KsAdSDK {
    private static KsLoadManager sLoadManager;

    private KsAdSDK() {
    }

    public static boolean init(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        sLoadManager = new KsLoadManager(context.getApplicationContext());
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
