// Stand-in for Umeng's analytics agent (com.umeng.analytics): instead of uploading, it keeps every
// event, error and page visit it is given, in order, as "kind:value" lines.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> sEvents = new ArrayList<>();

    /** the records kept so far */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(sEvents);
    }

    private static synchronized void keep(String record) {
        sEvents.add(record);
    }

    public static void onEvent(Context context, String eventId) {
        keep("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        keep("event:" + eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        keep("event:" + eventId + ":" + map);
    }

    public static void reportError(Context context, String error) {
        keep("error:" + error);
    }

    public static void reportError(Context context, Throwable throwable) {
        keep("error:" + throwable);
    }

    /**
     * Records only the class name here; Umeng's agent pairs onResume with onPause to time
     * sessions.
     */
    public static void onResume(Context context) {
        keep("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        keep("pause:" + context.getClass().getName());
    }
}
