/*
 * Static helpers that drive the device's Wi-Fi through the system WifiManager, which is fetched
 * fresh on each call and no state is kept between calls. A typical flow is startScan, then
 * getScanResults, then removeDuplicateSsids to collapse access points that share a name.
 * getWifiCipher maps each result's capability string to a cipher type, and calculateSignalLevel
 * turns its level into 0 to 4 bars. Connecting either reuses a saved network found by
 * findConfiguredNetwork or builds a new one with connectWifi; both return a network id or -1.
 */
package com.talbevia.wifi.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scan, connect and switch calls over the system WifiManager.
 */
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    /**
     * Uses the application context so the manager is never tied to a caller's Activity.
     */
    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Checks run in order, so a string naming both WEP and WPA counts as WEP. For example,
     * "[WPA2-PSK-CCMP][ESS]" gives WPA, "[ESS]" gives NOPASS, and null or empty gives INVALID.
     */
    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_INVALID;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("SAE")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /**
     * Adds the network and switches to it; returns its network id, or -1 when it was refused.
     */
    public static int connectWifi(Context context, String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // The quotes mark the SSID as a plain text name, as WifiConfiguration expects;
        // findConfiguredNetwork compares against the same quoted form.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            // The WEP key and the WPA passphrase below are quoted too, so they are taken as text,
            // not hex.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        WifiManager wifiManager = getWifiManager(context);
        int netId = wifiManager.addNetwork(config);
        // enableNetwork with true also disables other networks, so the device switches to this
        // one; when it fails, the network added above stays saved.
        if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
            return -1;
        }
        return netId;
    }

    /**
     * Returns the first saved network whose quoted SSID matches exactly, or null when none does or
     * the system returns no list.
     */
    public static WifiConfiguration findConfiguredNetwork(String ssid, Context context) {
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (TextUtils.equals("\"" + ssid + "\"", config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns config.networkId when it could be enabled, else -1, matching connectWifi's result.
     */
    public static int connectConfiguredNetwork(WifiConfiguration config, Context context, String ssid) {
        return getWifiManager(context).enableNetwork(config.networkId, true) ? config.networkId : -1;
    }

    public static boolean removeNetwork(int netId, Context context) {
        return getWifiManager(context).removeNetwork(netId);
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    public static void startScan(Context context) {
        getWifiManager(context).startScan();
    }

    public static List<ScanResult> getScanResults(Context context) {
        return getWifiManager(context).getScanResults();
    }

    /**
     * One result per non-empty SSID, the strongest of each name, in first-seen order.
     */
    public static List<ScanResult> removeDuplicateSsids(List<ScanResult> scanResults) {
        // A LinkedHashMap keeps each name at the slot of its first sighting even when a stronger
        // result replaces it later; on equal levels the earlier result stays. A null list, or one
        // with only empty names, gives an empty list.
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult kept = bySsid.get(result.SSID);
                if (kept == null || result.level > kept.level) {
                    bySsid.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /**
     * Signal level 0 (weakest, -100 dBm or less) to 4 (strongest, -55 dBm or more), in even steps.
     */
    public static int calculateSignalLevel(int rssi) {
        if (rssi <= -100) {
            return 0;
        } else if (rssi >= -55) {
            return 4;
        }
        // Between the bounds, (rssi + 100) * 4 / 45 truncates: -70 gives 120 / 45 = 2, -56 gives
        // 176 / 45 = 3 and -99 gives 0, so 4 comes only from the branch above.
        return (rssi + 100) * 4 / 45;
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static boolean openWifi(Context context) {
        return getWifiManager(context).setWifiEnabled(true);
    }

    public static boolean closeWifi(Context context) {
        return getWifiManager(context).setWifiEnabled(false);
    }

    public static boolean disconnectWifi(Context context) {
        return getWifiManager(context).disconnect();
    }
}
