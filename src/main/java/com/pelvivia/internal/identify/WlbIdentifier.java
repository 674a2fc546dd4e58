/*
 * getUUID derives a stable name-based UUID from the cached Android ID. getOrCreateUID returns a
 * random UUID kept in private SharedPreferences, so it survives restarts but not a data clear.
 * Both return hex with the dashes removed.
 */
package com.pelvivia.internal.identify;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvivia.util.WlbDeviceUtils;

import java.util.UUID;

/**
 * 统计用户标识：UUID由设备的AndroidID得出，UID首次获取时生成并保存
 */
public class WlbIdentifier {

    private static final String SP_NAME = "wlb_identifier";
    private static final String KEY_UID = "uid";

    public static String getUUID(Context context, String defValue) {
        String androidId = WlbDeviceUtils.getAndroidIDUseCache(context, "");
        if (TextUtils.isEmpty(androidId)) return defValue;
        // Version 3 UUID of the ID's bytes in the default charset, so the same Android ID always
        // gives the same 32 hex characters.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString().replace("-", "");
    }

    /**
     * Synchronized so that two first calls cannot each generate and store a different UID.
     */
    public static synchronized String getOrCreateUID(Context context, String defValue) {
        if (context == null) return defValue;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uid = sp.getString(KEY_UID, "");
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }
}
