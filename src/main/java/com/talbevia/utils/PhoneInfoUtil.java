/*
 * Gathers device identifiers and system properties, plus a status bar and a full-screen helper.
 * IMEI, MAC and IMSI come from WlbInfoUtils with fixed fallbacks passed in. The device UUID
 * derives from the statistics id. The rest read Build, resources or the Wi-Fi service directly.
 */
package com.talbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.HashUtils;
import com.pelvivia.WlbInfoUtils;
import com.talbevia.WifiApp;

import java.util.UUID;

public class PhoneInfoUtil {
    public static String getImei() {
        return WlbInfoUtils.getIMEI(WifiApp.getApplication().getApplicationContext(), "");
    }

    public static String getMac() {
        return WlbInfoUtils.getMAC(WifiApp.getApplication().getApplicationContext(), "");
    }

    public static String getImsi() {
        return WlbInfoUtils.getIMSI(WifiApp.getApplication().getApplicationContext(), "46000");
    }

    /**
     * Keeps the first five IMSI characters when there are more than five, so "123456789" gives
     * "12345". A short or empty IMSI gives the "46000" default.
     */
    public static String getMobileOperatorCode() {
        String imsi = WlbInfoUtils.getIMSI(WifiApp.getApplication().getApplicationContext(), "46000");
        if (!TextUtils.isEmpty(imsi) && imsi.length() > 5) {
            return imsi.substring(0, 5);
        }
        return "46000";
    }

    /**
     * Returns the hash of the statistics id when that hash is non-empty. Otherwise it returns a
     * random UUID with hyphens removed: 32 hex characters, different on every call because nothing
     * stores it.
     */
    public static String getDeviceUuid() {
        String statId = TJStatistics.getStatId(WifiApp.getApplication());
        String md5 = HashUtils.hash(statId);
        if (TextUtils.isEmpty(md5)) {
            String uuid = UUID.randomUUID().toString();
            uuid = uuid.replace("-", "");
            return uuid;
        }
        return md5;
    }

    public static String getStatIdOrEmpty() {
        // Uses TJStatistics.getDeviceId, not getStatId, and maps null to "".
        String statId = TJStatistics.getDeviceId(WifiApp.getApplication());
        return statId == null ? "" : statId;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the status bar height by resource name in the framework's own "android"
        // package.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static String getWifiSsid(Context context) {
        if (context == null) {
            return "";
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }

        String ssid = wifiInfo.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            // Android wraps a UTF-8 SSID in double quotes, so every quote is stripped:
            // "\"HomeNet\"" becomes "HomeNet".
            ssid = ssid.replaceAll("\"", "");
        }
        return ssid;
    }

    public static void enableFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar and is set through the window attributes.
        // FLAG_LAYOUT_NO_LIMITS then lets the window extend past the screen edges.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static String getOsName() {
        return "android";
    }
}
