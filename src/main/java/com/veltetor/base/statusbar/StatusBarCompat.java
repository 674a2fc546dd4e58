/*
 * Colours an activity's status bar through its window flags.
 */
package com.veltetor.base.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /** Paints the status bar in the given colour. */
    public static void setStatusBarColor4(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the background-drawing flag is set first, because
        // the window paints the status bar in the given colour only when both are in place.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
