/*
 * Sorts launch intents into the TYPE_ codes and holds the action and extra names the app uses with
 * them. getIntentType combines isSearchShortcut and isAppSearchShortcut with action checks in a
 * fixed order, so an intent that matches several rules gets the first match. Only the shortcut
 * extras, the news push action and the platform main and view actions are read here; the other
 * constants are shared names.
 */
package com.veltetor.utils;

import android.content.Intent;

public class IntentUtils {
    /** 无效 */
    public static final int TYPE_NONE = 0;
    /** 图标启动 */
    public static final int TYPE_LAUNCHER = 1;
    /** 新闻推送 */
    public static final int TYPE_NEWS_PUSH = 2;
    /** View */
    public static final int TYPE_VIEW = 3;
    /** 搜索快捷栏 */
    public static final int TYPE_SEARCH_SHORTCUT = 4;
    /** 应用搜索快捷栏 */
    public static final int TYPE_APP_SEARCH_SHORTCUT = 5;

    /** 新闻推送 */
    public static final String ACTION_NEWS_PUSH = "news_push";
    public static final String ACTION_DEEPLINK = "action_deeplink";
    /**js 协议 deep link 跳转*/
    @Deprecated
    public static final String ACTION_JS_COMMON_JUMP  = "action_js_common_jump";
    public static final String ACTION_COMMON_JUMP  = "action_common_jump";
    public static final String ACTION_NEWS_SDK_SEARCH = "com.view.news.sdk.search";
    /** 剪贴板置顶 */
    public static final String ACTION_CLIPBOARD_TOP = "action_clipboard_top";

    /** 个人中心action */
    public static final String ACTION_MY = "com.view.my_action";
    public static final String ACTION_NOTIFICATION = "notification";
    public static final String ACTION_TASK_CENTER = "com.view.taskCenter";
    public static final String ACTION_TO_TASK_CENTER = "com.view.toTaskCenter";

    /** 搜索Extra */
    public static final String EXTRA_SEARCH_SHORTCUT = "searchShorcut";
    public static final String EXTRA_URL_SHORTCUT = "urlShorcut";
    public static final String EXTRA_NEWS_SHORTCUT = "newsShorcut";
    public static final String EXTRA_COPY_OUT_URL = "copyOutUrl";
    public static final String EXTRA_COPY_OUT_URL_TOP = "copyOutUrlTop";
    public static final String EXTRA_COPY_OUT_URL_SOURCE = "copyOutUrlSource";

    public static final String ACTION_LOCAL_VIDEO_PLAYER = "local_video_player";

    /** app Extra */
    public static final String EXTRA_APP_SEARCH_SHORTCUT = "app_searchShorcut";
    public static final String EXTRA_APP_URL_SHORTCUT = "app_urlShorcut";

    /** 打开指定网页 */
    public static final String ACTION_OPEN_WEB_PAGE = "open_web_page";
    /** 打开指定网页，XQ数据来源 */
    public static final String SOURCE_XINGQIU = "xingqiu2345";



    /**
     * Private, so the class has no instances and is used only through its static members.
     */
    private IntentUtils() {
    }

    /**
     * Whether the intent is ACTION_MAIN with category CATEGORY_LAUNCHER.
     *
     * @deprecated Use {@link #getIntentType(Intent)} instead.
     */
    @Deprecated
    public static boolean isLauncherIntent(Intent intent) {
        if (intent == null)
            return false;

        // Both conditions are required: ACTION_MAIN without the launcher category gives false.
        return Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** 搜索界面的快捷方式 */
    public static boolean isSearchShortcut(Intent intent) {
        if (intent == null)
            return false;
        // True if any of the three boolean extras is true; an absent extra counts as false.
        return intent.getBooleanExtra(EXTRA_SEARCH_SHORTCUT, false)
                || intent.getBooleanExtra(EXTRA_URL_SHORTCUT, false)
                || intent.getBooleanExtra(EXTRA_NEWS_SHORTCUT, false);
    }

    /**
     * 应用内搜索和快捷方式
     */
    public static boolean isAppSearchShortcut(Intent intent) {
        if (intent == null)
            return false;

        return intent.getBooleanExtra(EXTRA_APP_SEARCH_SHORTCUT, false)
                || intent.getBooleanExtra(EXTRA_APP_URL_SHORTCUT, false);
    }

    /**　新闻推送 */
    public static boolean isNewsPushIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        return ACTION_NEWS_PUSH.equals(intent.getAction());
    }

    /**
     * 获取类型
     */
    public static int getIntentType(Intent intent) {
        // A null intent or a null action gives TYPE_NONE, even if shortcut extras are set.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            // Checked first, so a launcher intent that also carries shortcut extras still returns
            // TYPE_LAUNCHER.
            if (Intent.ACTION_MAIN.equals(action) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                return TYPE_LAUNCHER;
            }

            // Extras win over the action, e.g. an ACTION_VIEW intent with EXTRA_URL_SHORTCUT true
            // returns TYPE_SEARCH_SHORTCUT; search shortcuts are also checked before app search
            // shortcuts.
            if (isSearchShortcut(intent)) {
                return TYPE_SEARCH_SHORTCUT;
            }
            if (isAppSearchShortcut(intent)) {
                return TYPE_APP_SEARCH_SHORTCUT;
            }
            if (ACTION_NEWS_PUSH.equals(action)) {
                return TYPE_NEWS_PUSH;
            }
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return TYPE_VIEW;
            }
        }

        // Any other action, e.g. ACTION_CLIPBOARD_TOP or ACTION_DEEPLINK, also ends here as
        // TYPE_NONE.
        return TYPE_NONE;
    }

}
