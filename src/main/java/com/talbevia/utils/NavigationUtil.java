/*
 * Starts screens outside the current flow: the dialer, a handler for a URL, the user info activity
 * and the feedback SDK. Launches through the application context add FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when starting an activity from a non-activity context. Launch failures are
 * caught: openUrl shows a short toast, the boolean variants return false, and dial only prints the
 * stack trace.
 */
package com.talbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.MemoryUtils;
import com.veltetor.base.util.ResourceUtils;
import com.welvalor.sdk.FeedbackSdk;
import com.talbevia.R;
import com.talbevia.app.Browser;
import com.talbevia.mine.UserInfoActivity;
import com.talbevia.permission.PermissionHelper;
import com.talbevia.widget.CustomToast;

public class NavigationUtil {

    public static void dial(String number) {
        try {
            // ACTION_DIAL only fills the number into the dialer; the user still places the call.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Browser.getApplication().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Browser.getApplication().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast has its own try, so a failure while showing it cannot escape.
            try {
                Toast.makeText(Browser.getApplication(), "跳转失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Unlike openUrl, this starts from the given context, returns whether the start succeeded and
     * shows nothing on failure. A null context also ends as false through the catch.
     */
    public static boolean openUrlInContext(String url, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openUserInfo() {
        try {
            Intent intent = new Intent(Browser.getApplication(), UserInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Browser.getApplication().startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets every FeedbackSdk option first and calls startFeedback last, passing the attr string.
     */
    public static void openFeedback() {
        PermissionHelper.requestPermission();
        String appKey = ResourceUtils.getString(Browser.getApplication(), R.string.feedback_app_id);
        String appUserId = ResourceUtils.getString(Browser.getApplication(), R.string.feedback_app_key);
        ResourceUtils.getString(Browser.getApplication(), R.string.official_qq_group_number);
        final String qqSecretKey = ResourceUtils.getString(Browser.getApplication(), R.string.official_qq_secret_key);
        // The extra attributes form one string, for example "imei:<id>,memory:<info>".
        String attr = "imei:" + TJStatistics.getImei(Browser.getApplication()) + ",memory:" + MemoryUtils.getMemoryInfo(Browser.getApplication());
        final String wechatId = ResourceUtils.getString(Browser.getApplication(), R.string.official_wechat_number);
        FeedbackSdk.setAppKey(appKey, appUserId);
        FeedbackSdk.setUserInfo(wechatId, qqSecretKey);
        FeedbackSdk.setDebugEnabled(false);
        // The entry click handler copies the wechatId string to the clipboard and confirms with a
        // toast. wechatId is final so the anonymous listener can capture it.
        FeedbackSdk.setEntryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardUtil.copyToClipboard(Browser.getApplication(), wechatId);
                    CustomToast.showShort(Browser.getApplication(), ResourceUtils.getString(Browser.getApplication(), R.string.feedback_toast_wechat_copy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        FeedbackSdk.setThemeStyleAnimated(R.style.FeedbackLightBaseTheme, true);
        FeedbackSdk.startFeedback(Browser.getApplication(), null, attr);
    }

}
