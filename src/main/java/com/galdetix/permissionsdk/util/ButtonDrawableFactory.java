/*
 * Helpers for button backgrounds: createDrawable builds a rounded GradientDrawable,
 * setBackgroundRes applies a resource to a view that may be null, and dp2px converts the stroke
 * width to pixels.
 */
package com.galdetix.permissionsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Backgrounds of the dialog buttons.
 */
public class ButtonDrawableFactory {

    /**
     * A rounded rectangle filled with color; radius is in pixels. stroke adds a 1 dp grey border,
     * which the light reject buttons use.
     */
    public static Drawable createDrawable(Context context, int color, int radius, boolean stroke) {
        // Without a context the dp stroke width cannot be converted, so the method returns null
        // and callers must handle that.
        if (context == null) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (stroke) {
            drawable.setStroke(dp2px(context, 1), Color.parseColor("#FFDDDDDD"));
        }
        return drawable;
    }

    public static void setBackgroundRes(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25,
        // which truncates to 3 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
