/*
 * Routes a tapped push to the right screen. handlePushIntent acts only on news-push intents. It
 * cancels the notification the push came from, records click statistics, then passes the intent's
 * data URI to handlePushUrl. handlePushUrl pulls a push-type key out of the URL and, for the
 * detail key, opens MainActivity with a PushType code and the full URL as extras. Both methods
 * return silently when the activity is no longer alive.
 */
package com.talbevia.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.RegexUtils;
import com.talbevia.MainActivity;
import com.talbevia.WifiApp;
import com.talbevia.utils.NewsPushHelper;

public class Push2345Helper {
    /**
     * The capture group takes everything after the marker to the end of the URL, so handlePushUrl
     * cuts it at the first '&' to get the key alone.
     */
    public static final String PUSH_TYPE_PATTERN = "2345pushtype=(.+)";


    //push 路由
    public static final String DETAIL_TYPE = "detail";


    //push 携带的数据
    /**
     * push 类型
     */
    public static final String EXTRA_PUSH_TYPE = "intent_push_type";
    /**
     * push url
     */
    public static final String EXTRA_PUSH_URL = "intent_push_url";

    public static void handlePushIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // Intents that are not news pushes are ignored entirely: no cancel, no statistics, no
        // navigation.
        if (NewsPushHelper.isNewsPushIntent(intent)) {
            int notifyCode = intent.getIntExtra("notify_code", -1);
            // notify_code defaults to -1, so a missing or non-positive code skips the cancel; the
            // helper stays null until PushSdkManager.initPushSdk has run.
            if (notifyCode > 0 && PushSdkManager.getPushHelper() != null) {
                PushSdkManager.getPushHelper().cancelNotification(WifiApp.getApplication(), notifyCode);
            }
            //统计
            String pushId = intent.getStringExtra("push_id");
            if (!TextUtils.isEmpty(pushId)) {
                TJStatistics.recordCommonEventWithValue("open_newschild__mipush", pushId);
                TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("push").picId(pushId));
            }
            String pushType = intent.getStringExtra("news_push_type");
            // Each of the three known values records its own start event; null or any other value
            // records none.
            if (TextUtils.equals("push_activity", pushType)) {
                TJStatistics.recordCommonEvent("event_started_by_tanchuangpush");
            } else if (TextUtils.equals("push_activity_notification", pushType)) {
                TJStatistics.recordCommonEvent("event_started_by_tongzhilanpush");
            } else if (TextUtils.equals("push_type_touchuan", pushType)) {
                TJStatistics.recordCommonEvent("event_started_by_touchuanpush");
            }
            Uri uri = intent.getData();
            // Without a data URI the statistics above are still recorded but nothing is opened.
            if (uri == null) {
                return;
            }
            String url = uri.toString();
            handlePushUrl(activity, url);
        }
    }


    public static void handlePushUrl(Activity activity, String url) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String key = RegexUtils.findFirstGroup(url, PUSH_TYPE_PATTERN);
        if (key != null && key.contains("&")) {
            key = key.substring(0, key.indexOf("&"));
        }
        // A URL with no marker gives a null key and returns here before the click event below is
        // recorded.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // This records the full URL as picId; a click arriving through handlePushIntent with a
        // push_id has already recorded one keyed by that id, so both fire.
        TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("push").picId(url));

        switch (key) {

            /**
             * 详情页面
             */
            case DETAIL_TYPE:
                // Launch failures are caught and printed so they do not propagate to the caller.
                try {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setAction("news_push");
                    intent.putExtra(EXTRA_PUSH_TYPE, PushType.NEWS_DETAIL);
                    intent.putExtra(EXTRA_PUSH_URL, url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Unknown keys open nothing, although the click has already been recorded.
            default:
                break;
        }

    }

    /**
     * Int codes carried in EXTRA_PUSH_TYPE; this file sends only NEWS_DETAIL.
     */
    public interface PushType {
        int DEFAULT = 0;
        int TASK_CENTER = 1;
        int H5 = 2;
        int WEB = 3;
        int NEWS_DETAIL = 4;
        int SHORT_VIDEO = 5;
        int SMALL_VIDEO = 6;
        int HOME = 7;
        int CARTOON = 8;
        int COMMON_JUMP = 9; // 通用类型跳转
    }
}
