/*
 * Static helpers for app-wide chores. They finish an activity and kill the process when a one-shot
 * preference flag is set, and they turn a numeric download-count string into a short suffixed
 * label. They also turn a byte-count string into a readable size and record in default
 * SharedPreferences whether the app last exited normally. setExitStatus writes the value that
 * isNormalExit later reads back under the same key.
 */
package com.talbevia.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.veltetor.base.util.NumberUtils;
import com.veltetor.base.util.PhoneFormatter;
import com.veltetor.base.util.PreferenceUtils;
import com.talbevia.R;
import com.talbevia.app.Browser;

public class AppUtil {
    public static final int EXIT_STATUS_NORMAL = 1;
    public static final int EXIT_STATUS_ABNORMAL = 2;
    private static final String EXIT_STATUS_KEY = "app_exit_status";

    public static void exitActivity(Activity activity) {
        finishAndMaybeKill(activity);
    }

    private static void finishAndMaybeKill(Activity activity) {
        if (activity == null) return;
        activity.finish();
        // The kill flag is one-shot: it is cleared before killProcess, so the next exit only
        // finishes the activity unless the flag is set again.
        if (PreferenceUtils.getBoolean(Browser.getApplication(), "kill_my_process_flag", false)) {
            PreferenceUtils.putBoolean(Browser.getApplication(), "kill_my_process_flag", false);
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Worked values: "12345" gives 1.2 plus the suffix, "1234567" gives 123 (integer division),
     * "123456789" gives "1.2" (truncated, not rounded), "1234567890" gives "12", and fewer than 5
     * characters keep their digits and get the suffix. Non-digit input of length 5 to 8 throws
     * NumberFormatException.
     */
    public static CharSequence formatDownloadCount(String countStr) {
        if (TextUtils.isEmpty(countStr)) {
            return "0\u4e0b\u8f7d";
        }
        int len = countStr.length();
        // Five digits keep one decimal place through %.1f, which rounds, so "45678" gives 4.6. The
        // decimal separator follows the default locale.
        if (len == 5) {
            float value = Float.parseFloat(countStr) / 10000;
            return String.format("%.1f", value) + "\u4e07\u4e0b\u8f7d";
        } else if (4 < len && len < 9) {
            int value = Integer.parseInt(countStr) / 10000;
            return value + "\u4e07\u4e0b\u8f7d";
        } else if (len == 9) {
            // Nine digits are never parsed. The first two characters are joined with a dot and get
            // the larger-unit suffix, so "987654321" gives "9.8".
            return countStr.charAt(0) + "." + countStr.charAt(1) + "\u4ebf\u4e0b\u8f7d";
        } else if (len >= 10) {
            // Ten or more characters drop the last eight, so "12345678901" gives "123". Only the
            // length picks the unit.
            String num = countStr.substring(0, len - 8);
            return num + "\u4ebf\u4e0b\u8f7d";
        } else {
            return countStr + "下载";
        }
    }

    public static String formatFileSize(String sizeStr) {
        long size = NumberUtils.parseLong(sizeStr);
        // Any size that is not positive, zero included, falls to the unknown-size string.
        if (size > 0) {
            return PhoneFormatter.formatSize(Browser.getApplication(), size);
        } else {
            return Browser.getApplication().getString(R.string.download_file_size_unknown);
        }
    }

    public static boolean isNormalExit() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Browser.getApplication());
        // A missing preferences object counts as a normal exit.
        if (sp == null) {
            return true;
        }
        // An unset key also reads as EXIT_STATUS_NORMAL, so a first launch is treated as following
        // a normal exit.
        return sp.getInt(EXIT_STATUS_KEY, EXIT_STATUS_NORMAL) == EXIT_STATUS_NORMAL;
    }

    public static void setExitStatus(int status) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Browser.getApplication());
        if (sp == null) {
            return;
        }
        // commit writes synchronously, so the status is stored before this returns, even if the
        // process ends right after.
        sp.edit().putInt(EXIT_STATUS_KEY, status).commit();
    }
}
