/*
 * String keys for events sent to statistics reporting. eventStartedBySystem is the key that
 * LaunchStatistics reports. Changing a string value changes the event name that is sent, while
 * renaming a field does not. resultSuccSuffix is a suffix to be appended to another key, not a
 * complete key on its own.
 */
package com.talbevia.tracking;

/**
 * 统计上报的key
 */
public class EventKeys {
    /**  通过系统唤起独立浏览器的入口 */
    public static final String eventStartedBySystem = "event_started_by_system";
    /**
     * These three login keys have no doc comments; their values are the exact event names that are
     * sent.
     */
    public static final String loginUsers = "login_users";
    public static final String loginUidNull = "login_uidnull";
    public static final String loginUsersPhone = "login_users_phone";
    /** 自动登录成功的次数*/
    public static final String autoLoginSuccess = "auto_login_success";
    /** 自动登录失败的次数*/
    public static final String autoLoginFail = "auto_login_fail";
    /**
     * 登录成功统计的公用后缀
     */
    public static final String resultSuccSuffix = "_resultSucc";
    /** 从新闻SDK登录 */
    public static final String ldLoginFromNewsSdk = "ld_login_fromNewsSdk";
    /** 设置页反馈主动点击*/
    public static final String settingFeedback = "setting_feedback";
    /** 设置页关于*/
    public static final String settingAbout = "setting_about";
    /** 新闻mi统计的接收推送*/
    public static final String spreadNewsMipush = "spread_news_mipush";
    /** 新闻mi统计的接收弹窗推送的数量*/
    public static final String spreadNewschildMipush = "spread_newschild_mipush";
    /** 新闻mi统计的接收通知栏推送的数量*/
    public static final String eventStartedByTongzhilanpush = "event_started_by_tongzhilanpush";
    /** 弹窗推送点击确认（打开）数量*/
    public static final String openNewschildMipush = "open_newschild__mipush";
    /** 透传推送数量*/
    public static final String eventStartedByTouchuanpush = "event_started_by_touchuanpush";
    /** 弹窗推送展示数量*/
    public static final String eventStartedByTanchuangpush = "event_started_by_tanchuangpush";


}
