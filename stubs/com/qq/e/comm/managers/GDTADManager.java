// Stand-in for the GDT ad SDK (com.qq.e): answers each load with one plain placeholder ad.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

/** SDK entry: init with the app id before any load. */
public final class GDTADManager {
    private static String sAppId;

    private GDTADManager() {
    }

    public static boolean init(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        sAppId = appId;
        return true;
    }

    public static boolean isInitialized() {
        return sAppId != null;
    }
}
