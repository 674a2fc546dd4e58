/*
 * Forwards screen lifecycle and event calls to the statistics classes, and turns JSON text into a
 * custom event before sending it.
 */
package com.veltetor.base.statistics;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics calls of screens and trackers, over {@link TJStatistics}.
 */
public class StatisticsUtil {

    public static void onEvent(String[] event) {
        TJStatistics.recordEvent(event);
    }

    public static void onResume(Activity activity) {
        CommonStatistics.onPageResume(activity);
    }

    public static void onPause(Activity activity) {
        CommonStatistics.onPagePause(activity);
    }

    public static void reportJson(String json) {
        // Text that does not parse as a JSON object is not sent. The JSONException is reported
        // under this class's simple name and is not thrown to the caller.
        try {
            CommonStatistics.sendSelfDefinedEvent(new JSONObject(json));
        } catch (JSONException e) {
            TJStatistics.reportThrowable(StatisticsUtil.class.getSimpleName(), e);
        }
    }
}
