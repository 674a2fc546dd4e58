/*
 * Converts between dp and pixels using the application's display density.
 */
package com.talbevia.utils;

import android.util.DisplayMetrics;

import com.talbevia.app.Browser;

public class DisplayUtil {

    public static int dpToPx(float dp) {
        float density = displayMetrics().density;
        // Adds 0.5 in the direction of the sign before truncating, which rounds half away from
        // zero: 10dp at density 2.75 gives 28, and -10dp gives -28.
        float px = dp * density + ((dp >= 0) ? 1 : -1) * 0.5f;
        return (int) px;
    }

    public static int pxToDp(float px) {
        float density = displayMetrics().density;
        float dp = px / density;
        // Truncates toward zero: 100px at density 3 gives 33.
        return (int) dp;
    }

    public static DisplayMetrics displayMetrics() {
        return Browser.getApplication().getResources().getDisplayMetrics();
    }
}
