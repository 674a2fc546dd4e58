/*
 * Converts dp to the nearest whole pixel: 1 dp at density 2.75 gives 3 px.
 */
package com.veltetor.base.util;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
