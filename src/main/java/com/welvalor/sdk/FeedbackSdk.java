/*
 * Exposes the SDK's setup and launch calls as static methods, each forwarding to the shared
 * manager returned by FeedbackManager.instance(). Settings such as app id, key and secret, user,
 * location, theme, title and debug flags are handed to that manager. startFeedback reads it back
 * through isConfigured() and, if that passes, opens FeedbackMainActivity with optional source and
 * memo extras. If the manager does not report itself configured, the launch throws instead of
 * opening the screen.
 */
package com.welvalor.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welvalor.sdk.activity.FeedbackMainActivity;

/**
 * sdk使用入口类（所有接口都是静态调用）
 */
public class FeedbackSdk {

    /**
     * 设置主题样式
     *
     * @param themeStyle 样式值
     */
    public static void setThemeStyle(final int themeStyle) {
        FeedbackManager.instance().setThemeStyle(themeStyle);
    }

    /**
     * 设置主题样式
     *
     * @param themeStyle  样式值
     * @param isNeedCache 是否需要缓存此主题
     */
    public static void setThemeStyleAnimated(final int themeStyle, final boolean isNeedCache) {
        // Unlike setThemeStyle, this also passes the flag that says whether the manager should
        // cache the theme.
        FeedbackManager.instance().setThemeStyleAnimated(themeStyle, isNeedCache);
    }

    /**
     * 启动反馈主界面，未配置appid或secretkey时抛出异常
     */
    public static void startFeedback(final Context context, final String extraFrom,
            final String extraMemo) {
        // Fails fast with an unchecked exception, so callers are not forced to catch it and an
        // unconfigured call crashes at launch time.
        if (!FeedbackManager.instance().isConfigured()) {
            throw new RuntimeException("could you provider appid or secretkey? It's necessary!");
        }

        Intent intent = new Intent(context, FeedbackMainActivity.class);
        // NEW_TASK lets the launch work from a non-Activity context such as the Application
        // context, where Android rejects startActivity without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // TextUtils.isEmpty treats null and the empty string alike, so either one leaves the key
        // absent rather than stored empty; for example, an extraFrom of null adds no extra_from
        // entry.
        if (!TextUtils.isEmpty(extraFrom)) {
            intent.putExtra("extra_from", extraFrom);
        }

        if (!TextUtils.isEmpty(extraMemo)) {
            intent.putExtra("extra_memo", extraMemo);
        }

        // Runs on the caller's context, so the caller's thread and task state decide how the
        // activity is stacked.
        context.startActivity(intent);
    }

    /**
     * 设置点击监听
     *
     * @param onClickListener 监听事件
     */
    public static void setEntryClickListener(final View.OnClickListener onClickListener) {
        FeedbackManager.instance().setEntryClickListener(onClickListener);
    }

    /**
     * 设置权限检测的监听器
     *
     * @param listener 监听事件
     */
    public static void setPermissionCheckListener(final OnPermissionCheckListener listener) {
        FeedbackManager.instance().setPermissionCheckListener(listener);
    }

    /**
     * 设置app的appid
     *
     * @param appId appid
     */
    public static void setAppId(final String appId) {
        FeedbackManager.instance().setAppId(appId);
    }

    /**
     * 设置app的验证key
     *
     * @param appKey appKey
     * @param secret secret
     */
    public static void setAppKey(final String appKey, final String secret) {
        FeedbackManager.instance().setAppKey(appKey, secret);

    }

    /**
     * 设置定位信息
     *
     * @param address  地址
     * @param latitude 纬度
     * @param altitude 经度
     */
    public static void setLocation(final String address, final double latitude,
            final double altitude) {
        // All three values are forwarded unchanged, and nothing here checks their ranges.
        FeedbackManager.instance().setLocation(address, latitude, altitude);
    }

    /**
     * 设置SDK是否打印日志
     *
     * @param isDebugEnabled {@code true}打印;{@code false}不打印
     */
    public static void setDebugEnabled(final boolean isDebugEnabled) {
        FeedbackManager.instance().setDebugEnabled(isDebugEnabled);
    }

    /**
     * 设置用户的名称
     *
     * @param userName 用户名称
     */
    public static void setUserName(String userName) {
        // This call sets only the name, while setUserInfo below sets both the id and the name in
        // one call.
        FeedbackManager.instance().setUserName(userName);
    }

    /**
     * 设置用户的id和用户名
     *
     * @param userId   用户id
     * @param userName 用户名
     */
    public static void setUserInfo(String userId, String userName) {
        FeedbackManager.instance().setUserInfo(userId, userName);
    }

    /**
     * 设置是否显示标签
     *
     * @param isShowTagEnable 是否显示标签
     */
    public static void setDebugTagEnabled(boolean isShowTagEnable) {
        FeedbackManager.instance().setDebugTagEnabled(isShowTagEnable);
    }

    /**
     * 设置自定义的标题名称
     *
     * @param title 自定义标题名称
     */
    public static void setCustomTitle(String title) {
        FeedbackManager.instance().setCustomTitle(title);
    }

    /**
     * 设置是否显示标题栏
     *
     * @param isTitleBarVisible 是否显示标题栏
     */
    public static void setTitleBarVisible(boolean isTitleBarVisible) {
        FeedbackManager.instance().setTitleBarVisible(isTitleBarVisible);
    }

}
