// Stand-in for ImmersionBar's FlymeOSStatusBarFontUtils (com.gyf.barlibrary, not served): sets
// dark or light status-bar icons through the Window's standard light-status-bar flag.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class FlymeOSStatusBarFontUtils {

    /**
     * Before API 23 this stub does nothing; the library uses Flyme's window flag there.
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
