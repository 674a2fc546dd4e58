/*
 * Pins the first main channel seen: once it is stored in private SharedPreferences, the saved
 * value wins over later WlbConfigure.getMainChannel results until app data is cleared.
 */
package com.pelvivia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvivia.WlbConfigure;

/**
 * 首次安装渠道：第一次读到的主渠道保存下来，以后不再改变
 */
public class WlbProjectInfoUtils {

    private static final String SP_NAME = "wlb_project_info";
    private static final String KEY_FIRST_CHANNEL = "first_install_channel";

    public static synchronized String getFirstInstallChannel(Context context, String defValue) {
        if (context == null) return defValue;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String channel = sp.getString(KEY_FIRST_CHANNEL, "");
        if (TextUtils.isEmpty(channel)) {
            channel = WlbConfigure.getMainChannel();
            // An empty main channel is not stored, so a later call can still record the first
            // non-empty one.
            if (TextUtils.isEmpty(channel)) return defValue;
            sp.edit().putString(KEY_FIRST_CHANNEL, channel).apply();
        }
        return channel;
    }
}
