/*
 * Reads the platform API level and compares it with named releases.
 */
package com.veltetor.base.util;

import android.os.Build;

public class AndroidVersion {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasPie() {
        return getSdkInt() >= Build.VERSION_CODES.P;
    }
}
