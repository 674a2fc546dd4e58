// Stand-in for the one-tap login SDK's carrier reader.
package com.mobile.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

public class VendorUtils {
    public static String getVendor(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperator();
    }
}
