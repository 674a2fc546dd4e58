// Stand-in for the BD ad SDK (com.baidu.mobads.sdk.api): answers each load with one plain placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/** SDK entry: init with the app sid before any load. */
public final class BDAdConfig {
    private static String sAppsid;

    private BDAdConfig() {
    }

    public static boolean init(Context context, String appsid) {
        if (context == null || TextUtils.isEmpty(appsid)) {
            return false;
        }
        sAppsid = appsid;
        return true;
    }

    static boolean isInitialized() {
        return sAppsid != null;
    }
}
