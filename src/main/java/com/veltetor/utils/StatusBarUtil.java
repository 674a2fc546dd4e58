/*
 * Sets an activity's status bar color through StatusBarCompat: the night color when isNight is
 * set, otherwise the given color resource, except that the default color is replaced by the URL
 * bar color on devices that isSupportTranslucentState rejects.
 */
package com.veltetor.utils;

import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.veltetor.base.model.INoProGuard;
import com.veltetor.base.statusbar.StatusBarCompat;
import com.stockbrowser.compats.R;

public class StatusBarUtil implements INoProGuard{
    /**
     * These are color resource IDs, not ARGB values; ContextCompat.getColor resolves them against
     * the activity.
     */
    public static final int BROWSER_HOMEPAGE_COLOR = R.color.A01;
    public static final int BROWSER_DEFAULT_COLOR = R.color.B010;
    public static final int BROWSER_URLBAR_COLOR =R.color.C040;
    public static final int BROWSER_BLACK_COLOR = R.color.black;
    public static final int BROWSER_NIGHT_COLOR = R.color.statusbar_background_night;


    public static void setSystemBarTint(Activity activity, boolean isNight){
        if(isNight){
            StatusBarCompat.setStatusBarColor4(activity, ContextCompat.getColor(activity,BROWSER_NIGHT_COLOR));
        } else {
            StatusBarCompat.setStatusBarColor4(activity, ContextCompat.getColor(activity,BROWSER_HOMEPAGE_COLOR));
        }

    }

    public static void changeSystemBarTint(Activity activity, int color, boolean isNight) {
        if (isNight) {
            StatusBarCompat.setStatusBarColor4(activity, ContextCompat.getColor(activity,BROWSER_NIGHT_COLOR));
            return;
        }
        // Compares resource IDs, so callers must pass an ID such as BROWSER_DEFAULT_COLOR rather
        // than a resolved color; any color other than the default is used as given.
        if (isSupportTranslucentState() || color != BROWSER_DEFAULT_COLOR) {
            StatusBarCompat.setStatusBarColor4(activity, ContextCompat.getColor(activity,color));
        } else {
            StatusBarCompat.setStatusBarColor4(activity, ContextCompat.getColor(activity,BROWSER_URLBAR_COLOR));
        }
    }

    public static boolean isSupportTranslucentState(){

        // 仅 7.1 及以下按版本和机型判断，其余情况不支持
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return !Build.BRAND.equals("DOOV");
            }
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.BRAND.equalsIgnoreCase("Xiaomi"))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.BRAND.equalsIgnoreCase("Meizu"))) {
                return true;
            }
        }

        return false;
    }
}
