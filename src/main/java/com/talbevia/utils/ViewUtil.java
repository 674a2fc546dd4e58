/*
 * Applies status bar and background styling to activities and views. Status bar font changes go
 * through BaseActivity, which gets the dark-font flag set and is then asked to update. The status
 * bar height comes from reflection on the framework's internal dimension class and sets a given
 * view's height; collapseChildHeight sets a child's height to zero instead. The background helpers
 * either pick a color resource, with a fixed color replacing it in dark mode, or parse a hex
 * string.
 */
package com.talbevia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.veltetor.base.util.ResourceUtils;
import com.talbevia.R;
import com.talbevia.WifiApp;
import com.talbevia.base.BaseActivity;

import java.lang.reflect.Field;

public class ViewUtil {

    /**
     * @param activity
     * @param darkFont true 字体颜色为深色
     *                 false 为浅色
     */
    public static void applyStatusBarFont(Activity activity, boolean darkFont) {
        if (activity == null) {
            return;
        }
        // Only BaseActivity has the status bar methods, so other activities and finished ones are
        // left unchanged.
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) activity;
        if (baseActivity.isActivityFinished()) {
            return;
        }

        baseActivity.setStatusBarDarkFont(darkFont);
        baseActivity.updateStatusBarFontColor();
    }

    public static void setChildBackgroundColor(View parent, int childId, int colorId, boolean isDarkMode) {
        if (parent == null) {
            return;
        }

        // Ids of 0 or below are skipped before findViewById, and a child that is not found ends as
        // a no-op in setBackground.
        if (childId <= 0) {
            return;
        }

        View childView = parent.findViewById(childId);
        setBackground(childView, colorId, isDarkMode);
    }

    public static void setBackground(View view, int colorId, boolean isDarkMode) {
        if (view == null) {
            return;
        }

        // In dark mode colorId is ignored and the fixed color_2b2640 resource is used.
        if (isDarkMode) {
            view.setBackgroundColor(ResourceUtils.getColor(WifiApp.getApplication(), R.color.color_2b2640));
        } else {
            view.setBackgroundColor(ResourceUtils.getColor(WifiApp.getApplication(), colorId));
        }
    }

    public static void setBackgroundColorHex(View view, String colorHex) {
        if (TextUtils.isEmpty(colorHex)) {
            return;
        }

        if (view == null) {
            return;
        }
        try {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB". Anything it rejects
            // throws IllegalArgumentException, which is caught, and the background stays as it
            // was.
            view.setBackgroundColor(Color.parseColor(colorHex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarHeightOfChild(View root, int childId) {
        if (root == null) {
            return;
        }
        if (childId <= 0) {
            return;
        }
        View view = root.findViewById(childId);
        setStatusBarHeight(view);
    }

    public static void setStatusBarHeight(View view) {
        if (view == null) {
            return;
        }

        // Below KitKat the view keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view == null) {
                return;
            }

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight();
            // The view needs layout params already in place. Its height becomes the status bar
            // height, or 0 when the reflection lookup failed.
            layoutParams.height = statusBarHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void collapseChildHeight(View parent, int childId) {
        if (parent == null) {
            return;
        }
        if (childId <= 0) {
            return;
        }

        View child = parent.findViewById(childId);
        if (child == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (child == null) {
                return;
            }

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Height 0 removes the child's vertical space while keeping it in the hierarchy.
            layoutParams.height = 0;
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads the status_bar_height id from com.android.internal.R$dimen by reflection and resolves
     * it to pixels. Any exception, or an id of 0 or below, leaves the result at 0.
     */
    public static int getStatusBarHeight() {
        Class<?> dimenClass;
        Object dimen;
        Field field;
        int resourceId, statusBarHeight = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimen = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimen).toString());
            if (resourceId > 0) {
                statusBarHeight = WifiApp.getApplication().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }
}
