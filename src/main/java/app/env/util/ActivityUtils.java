package app.env.util;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
