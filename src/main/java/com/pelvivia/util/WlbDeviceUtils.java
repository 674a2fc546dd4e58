/*
 * Reads hardware and network identifiers by key and keeps them for the life of the process. Every
 * public getter passes its own key to useCache. useCache returns a cached non-empty value;
 * otherwise it calls read on the application context and caches only a non-empty result, so an
 * empty or failed read is tried again on the next call. Any throwable from read, such as a
 * SecurityException when a permission is missing, is swallowed and the caller's default is
 * returned.
 */
package com.pelvivia.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备标识读取。读到的非空值缓存在内存中；没有权限或读取失败时返回默认值
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class WlbDeviceUtils {

    // Plain HashMap that is only touched inside the synchronized useCache and holds only non-empty
    // values.
    private static final Map<String, String> sCache = new HashMap<>();

    public static String getAndroidIDUseCache(Context context, String defValue) {
        return useCache(context, "androidId", defValue);
    }

    public static String getBtAddressUseCache(Context context, String defValue) {
        return useCache(context, "btAddress", defValue);
    }

    public static String getICCIDUseCache(Context context, String defValue) {
        return useCache(context, "iccid", defValue);
    }

    public static String getIMEIUseCache(Context context, String defValue) {
        return useCache(context, "imei", defValue);
    }

    public static String getIMEI2UseCache(Context context, String defValue) {
        return useCache(context, "imei2", defValue);
    }

    public static String getIMSIUseCache(Context context, String defValue) {
        return useCache(context, "imsi", defValue);
    }

    public static String getMACUseCache(Context context, String defValue) {
        return useCache(context, "mac", defValue);
    }

    public static String getMEIDUseCache(Context context, String defValue) {
        return useCache(context, "meid", defValue);
    }

    public static String getSerialUseCache(Context context, String defValue) {
        return useCache(context, "serial", defValue);
    }

    // A null context skips reading: a cached value is still returned, and otherwise defValue.
    private static synchronized String useCache(Context context, String key, String defValue) {
        String value = sCache.get(key);
        if (TextUtils.isEmpty(value) && context != null) {
            try {
                value = read(context.getApplicationContext(), key);
            } catch (Throwable ignored) {
                value = null;
            }
            if (!TextUtils.isEmpty(value)) sCache.put(key, value);
        }
        // Empty and null both fall back to defValue, so callers cannot tell an unreadable value
        // from an absent one.
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    private static String read(Context context, String key) {
        // Fetched for every key, even keys that don't use it; each telephony case checks it for
        // null separately.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (key) {
            case "androidId":
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            case "btAddress":
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                return adapter == null ? null : adapter.getAddress();
            case "iccid":
                return tm == null ? null : tm.getSimSerialNumber();
            case "imei":
                // Slot index 0 selects the first SIM slot and 1 the second.
                return tm == null ? null : tm.getImei(0);
            case "imei2":
                return tm == null ? null : tm.getImei(1);
            case "imsi":
                return tm == null ? null : tm.getSubscriberId();
            case "mac":
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                return wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
            case "meid":
                return tm == null ? null : tm.getMeid(0);
            case "serial":
                return Build.getSerial();
            default:
                // Unknown keys return null, which useCache turns into defValue.
                return null;
        }
    }
}
