/*
 * Keeps the list as a single JSON string in private SharedPreferences. Every change reads the
 * whole list, edits it in memory and writes all of it back with apply. Entries are replaced and
 * removed by SSID.
 */
package com.talbevia.wifi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talbevia.utils.GsonUtil;
import com.talbevia.wifi.bean.WifiInfoSaveBean;
import com.veltetor.compats.CompatBrowser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Passwords of the networks this app connected to, kept on the device as one WifiInfoSaveBean.
 */
public class WifiNetUtils {
    private static final String PREF_NAME = "wifi_info";
    private static final String KEY_SAVED = "saved_wifi_info";

    private static SharedPreferences getPrefs() {
        // CompatBrowser's application must be available before any call.
        return CompatBrowser.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static List<WifiInfoSaveBean.WifiInfo> getWifiInfoList() {
        WifiInfoSaveBean bean = GsonUtil.fromJson(getPrefs().getString(KEY_SAVED, ""), WifiInfoSaveBean.class);
        // A missing value, or a bean without data, gives a new empty list, so callers can always
        // iterate over it and add to it.
        return bean == null || bean.data == null ? new ArrayList<>() : bean.data;
    }

    private static void putWifiInfoList(List<WifiInfoSaveBean.WifiInfo> list) {
        WifiInfoSaveBean bean = new WifiInfoSaveBean();
        bean.data = list;
        getPrefs().edit().putString(KEY_SAVED, GsonUtil.toJson(bean)).apply();
    }

    /**
     * Replaces any entry of the same network name.
     */
    public static void saveWifiInfo(String ssid, String password, String bssid, String capabilities) {
        List<WifiInfoSaveBean.WifiInfo> list = getWifiInfoList();
        // Removing by SSID first keeps one entry per network name, so a network with the same name
        // but another BSSID replaces the old entry.
        removeSsid(list, ssid);
        list.add(new WifiInfoSaveBean.WifiInfo(ssid, password, bssid, capabilities));
        putWifiInfoList(list);
    }

    public static void removeWifiInfo(String ssid) {
        List<WifiInfoSaveBean.WifiInfo> list = getWifiInfoList();
        removeSsid(list, ssid);
        putWifiInfoList(list);
    }

    private static void removeSsid(List<WifiInfoSaveBean.WifiInfo> list, String ssid) {
        Iterator<WifiInfoSaveBean.WifiInfo> it = list.iterator();
        while (it.hasNext()) {
            // TextUtils.equals treats two nulls as equal, so a null ssid removes the entries that
            // were saved without one.
            if (TextUtils.equals(it.next().ssid, ssid)) {
                it.remove();
            }
        }
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
