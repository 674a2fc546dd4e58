package app.env.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

public class ViewUtils {
    /**
     * Gives the status bar the title bar's colour.
     */
    public static void setupTitleBar(RelativeLayout titleBar) {
        if (titleBar == null || !(titleBar.getContext() instanceof Activity)
                || !(titleBar.getBackground() instanceof ColorDrawable)) {
            return;
        }
        ((Activity) titleBar.getContext()).getWindow()
                .setStatusBarColor(((ColorDrawable) titleBar.getBackground()).getColor());
    }
}
