/*
 * Formats the device's memory figures for display.
 */
package com.veltetor.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

public class MemoryUtils {

    /** Available and total memory, as "available/total". */
    public static String getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Both byte counts go through Formatter.formatFileSize, so each is shown with its own
        // unit, such as MB or GB.
        return Formatter.formatFileSize(context, info.availMem) + "/" + Formatter.formatFileSize(context, info.totalMem);
    }
}
