/*
 * Recognizes intents whose action is "news_push" and passes their URL extra to the news SDK when
 * the push type extra equals NEWS_DETAIL. handleNewsPush filters with isNewsPushIntent before
 * dispatching. Calling dispatchNewsPush directly skips the action check.
 */
package com.talbevia.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talbevia.newssdk.SdkNewsHelper;
import com.talbevia.push.Push2345Helper;

public class NewsPushHelper {

    public static boolean isNewsPushIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        if (TextUtils.equals("news_push", intent.getAction())) {
            return true;
        }
        return false;
    }

    public static void handleNewsPush(Activity activity, Intent intent) {
        if (!isNewsPushIntent(intent)) {
            return;
        }
        dispatchNewsPush(activity, intent);
    }

    public static void dispatchNewsPush(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        // A missing type extra defaults to 1, and any type other than NEWS_DETAIL is ignored.
        int pushType = intent.getIntExtra("intent_push_type", 1);
        String pushUrl = intent.getStringExtra("intent_push_url");
        if (pushType == Push2345Helper.PushType.NEWS_DETAIL) {
            //新闻
            try {
                SdkNewsHelper.openNewsFromPush(pushUrl, 6, "", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
