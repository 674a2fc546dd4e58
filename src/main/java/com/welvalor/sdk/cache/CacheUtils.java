/*
 * Stores and reads strings in one private shared-preferences file; saves are applied in the
 * background, and reading a key never saved returns null.
 */
package com.welvalor.sdk.cache;

import android.content.Context;

/**
 * Small text values kept across launches.
 */
public class CacheUtils {
    private static final String PREFS_NAME = "feedback_cache";

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
