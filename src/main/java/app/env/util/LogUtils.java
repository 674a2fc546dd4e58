package app.env.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The switcher's log: on in debuggable builds until setEnabled says otherwise.
 */
public class LogUtils {
    private static final String TAG = "EnvSwitcher";
    private static boolean enabled;

    public static void init(Context context) {
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
