// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.content.Context;
import android.text.TextUtils;

/** SDK entry: init with the app id, then create the loader. */
public final class TTVfManager {
    private static String sAppId;

    private TTVfManager() {
    }

    public static void init(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and appId are required");
        }
        sAppId = appId;
    }

    /** Null until init has run. */
    public static TTVfNative createVfNative(Context context) {
        return sAppId == null ? null : new TTVfNative(context.getApplicationContext());
    }
}
