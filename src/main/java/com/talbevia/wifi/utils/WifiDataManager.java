/*
 * Shared singleton with no state of its own: every method works on lists, maps or adapters that
 * the caller owns. fetchWifiPasswords merges saved and remote passwords into the caller's map. The
 * permission methods scan permission rows by type, and updateConnectStatus marks rows and then
 * refreshes the adapter.
 */
package com.talbevia.wifi.utils;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.lzy.okgo.model.Response;
import com.network.http.callback.HttpCallback2;
import com.talbevia.api.WifiApiClient;
import com.talbevia.utils.ConnectStatus;
import com.talbevia.utils.GsonUtil;
import com.talbevia.wifi.adapter.WifiListAdapter;
import com.talbevia.wifi.bean.FreeWifiInfoBean;
import com.talbevia.wifi.bean.WIfiPermissionBean;
import com.talbevia.wifi.bean.WifiBean;
import com.talbevia.wifi.bean.WifiInfoSaveBean;

import java.util.List;

/**
 * List-side work of the Wi-Fi view: known passwords per BSSID, permission rows and connect state.
 */
public class WifiDataManager {
    private static final WifiDataManager INSTANCE = new WifiDataManager();

    public static WifiDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fills passwordMap (BSSID to password) from the passwords saved on this device, then from the
     * password service for each listed network.
     */
    public void fetchWifiPasswords(List<WifiBean> wifiList, ArrayMap<String, String> passwordMap) {
        // Saved passwords go in first and synchronously; remote answers arrive later and overwrite
        // any entry with the same key.
        for (WifiInfoSaveBean.WifiInfo info : WifiNetUtils.getWifiInfoList()) {
            if (!TextUtils.isEmpty(info.wifiBssid) && !TextUtils.isEmpty(info.passWord)) {
                passwordMap.put(info.wifiBssid, info.passWord);
            }
        }
        for (WifiBean bean : wifiList) {
            // Rows without a BSSID and the adapter's placeholder row are skipped, so each real
            // network costs exactly one request.
            if (TextUtils.isEmpty(bean.getWifiBssid()) || TextUtils.equals(WifiListAdapter.PLACEHOLDER_TAG, bean.getWifiBssid())) {
                continue;
            }
            // Answered asynchronously: the method returns before any reply arrives, so the map
            // keeps filling after it returns.
            WifiApiClient.getPassword(bean.getWifiBssid(), new HttpCallback2() {
                @Override
                public void onSuccess(Response<String> response) {
                    FreeWifiInfoBean info = GsonUtil.fromJson(response.body(), FreeWifiInfoBean.class);
                    if (info != null && info.data != null) {
                        for (FreeWifiInfoBean.FreeWifiDetailBean detail : info.data) {
                            if (!TextUtils.isEmpty(detail.mac) && !TextUtils.isEmpty(detail.password)) {
                                // Every detail that has both a MAC and a password is stored, even
                                // for networks that are not in wifiList.
                                passwordMap.put(detail.mac, detail.password);
                            }
                        }
                    }
                }
            });
        }
    }

    public void markPermissionGranted(List<WIfiPermissionBean> permissions, int type) {
        for (WIfiPermissionBean bean : permissions) {
            // All rows of that type are marked, not just the first; 1 is the granted value.
            if (bean.permissionType == type) {
                bean.permissionGet = 1;
            }
        }
    }

    /**
     * True when any row of the type exists; its permissionGet value is not checked.
     */
    public boolean hasPermission(List<WIfiPermissionBean> permissions, int type) {
        for (WIfiPermissionBean bean : permissions) {
            if (bean.permissionType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * state 1 marks the row of quotedSsid ("\"name\"", as WifiInfo.getSSID gives it) connected,
     * 2 connecting.
     */
    public void updateConnectStatus(String quotedSsid, int state, List<WifiBean> wifiList, WifiListAdapter adapter) {
        for (WifiBean bean : wifiList) {
            // Rows are matched by their name wrapped in quotes, so a row named Home matches
            // quotedSsid "Home"; rows that don't match keep their state.
            if (TextUtils.equals("\"" + bean.getWifiName() + "\"", quotedSsid)) {
                // Any state other than 1, not only 2, becomes connecting.
                bean.setState(state == 1 ? ConnectStatus.STATE_CONNECTED : ConnectStatus.STATE_CONNECTING);
            }
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
