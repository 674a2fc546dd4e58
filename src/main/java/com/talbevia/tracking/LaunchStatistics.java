/*
 * Sends launch and account statistics through StatisticsUtil. reportLaunchSource counts a launch
 * as started by the system when the intent is a web search, has one of four web or text MIME
 * types, or has an http, https, inline or file data URI. The checks run in that order and at most
 * one event is sent. reportPassId sends the pass id inside a JSON object.
 */
package com.talbevia.tracking;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.veltetor.base.statistics.StatisticsUtil;
import com.veltetor.base.util.Logger;

import org.json.JSONObject;

public class LaunchStatistics {

    /**
     * 根据intent统计启动来源
     */
    public static void reportLaunchSource(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // For example, an ACTION_VIEW intent with an https data URI and no type fails the first
        // two checks and is counted by the scheme check.
        if (TextUtils.equals(Intent.ACTION_WEB_SEARCH, action)) {
            StatisticsUtil.onEvent(new String[]{EventKeys.eventStartedBySystem});
            return;
        }
        String mimeType = intent.getType();
        if (mimeType != null) {
            // Types are compared exactly, so a value such as "text/html; charset=utf-8" does not
            // match and falls through to the URI check.
            if (TextUtils.equals(mimeType, "text/html")
                    || TextUtils.equals(mimeType, "text/plain")
                    || TextUtils.equals(mimeType, "application/xhtml+xml")
                    || TextUtils.equals(mimeType, "application/vnd.wap.xhtml+xml")) {
                StatisticsUtil.onEvent(new String[]{EventKeys.eventStartedBySystem});
                return;
            }
        }

        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            if (TextUtils.equals(scheme, "http")
                    || TextUtils.equals(scheme, "https")
                    || TextUtils.equals(scheme, "inline")
                    || TextUtils.equals(scheme, "file")) {
                // Any other intent, for example a launcher intent with no data, reports nothing.
                StatisticsUtil.onEvent(new String[]{EventKeys.eventStartedBySystem});
            }
        }
    }

    public static void reportPassId(String passId){
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty passId is sent as ""; a failure to build the JSON is logged rather
            // than thrown.
            jsonObject.put("passid",TextUtils.isEmpty(passId)? "":passId);
            StatisticsUtil.reportJson(jsonObject.toString());
        }catch (Exception e){
            Logger.log(e.toString());
        }
    }
}
