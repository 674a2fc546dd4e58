// Stand-in for the one-tap login SDK's device reader.
package com.mobile.auth;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : String.valueOf(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }
}
