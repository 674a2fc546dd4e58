// Stand-in for the one-tap login SDK's pre-login cache, kept in shared preferences per vendor.
package com.mobile.auth;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class PreLoginCache {
    private static final String PREFS = "gateway_prelogin";

    public static void save(Context context, Map<String, Object> data, String vendorKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(vendorKey, JSON.toJSONString(data)).apply();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> load(Context context, String vendorKey) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(vendorKey, null);
        return json == null ? null : new HashMap<String, Object>(JSON.parseObject(json));
    }
}
