/*
 * Shared base for the app's statistics calls, forwarding events, page visits and device lookups to
 * a Wlb client from the pelvivia library and, for page lifecycle, to UmengStatistics. The three
 * static fields are shared state: TJStatistics.initStatistics stores application and config, then
 * initClient lazily builds wlbClient from them, and UmengStatistics reads application as well.
 * Most forwarding methods check wlbClient for null and silently do nothing until the client
 * exists. Calls made before initialisation, or while the statistics switch in config is off, are
 * therefore dropped rather than queued.
 */
package com.veltetor.base.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.veltetor.base.util.Logger;
import com.veltetor.base.util.AppInfoUtils;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbInfoUtils;
import com.pelvivia.WlbPropEvent;
import com.pelvivia.WlbStatistic;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Description：统计公用方法定义
 */
public class CommonStatistics {

    public static final String TAG = "CommonTJUtils";

    /**
     * Set only from outside this class and null until then; while null, initClient builds no
     * client, and trackEvent and sendPropEvent return at once.
     */
    protected static Application application;
    protected static IWlbClient wlbClient;
    protected static StatisticsConfig config;

    //----------------------------初始化操作----------------------------//
    /** 未配置时默认开启统计 */
    public static boolean isStatisticsEnabled() {
        // With no config the switch defaults to on; otherwise showFlowHint alone decides, so a
        // config with showFlowHint false disables every method that asks this.
        if (config == null) return true;
        return config.showFlowHint;
    }

    /*
     * 初始化统计的相关信息
     *
     */
    protected static void initClient() {
        // With the switch off no client is ever built, which leaves wlbClient null and turns every
        // call guarded on it into a no-op.
        if (!isStatisticsEnabled()) return;
        // The client is created at most once; later calls stop at this null check, so changing
        // config afterwards does not reapply the version settings.
        if (wlbClient == null) {
            if (application != null) {
                wlbClient = WlbStatistic.getAppClient(application);
                wlbClient.setLocation(-1, -1);
                if (config != null && config.useConfigVersion) {
                    // versionCode must then hold a decimal integer, because Integer.parseInt
                    // throws NumberFormatException for anything else, including its default empty
                    // value.
                    wlbClient.setVersionCode(Integer.parseInt(config.versionCode));
                    wlbClient.setVersionName(config.versionName);
                } else {
                    wlbClient.setVersionCode(AppInfoUtils.getVersionCode(application));
                    wlbClient.setVersionName(AppInfoUtils.getVersionName(application));
                }
            }
        }
    }


    /**
     * 50bang自定义事件埋点
     */
    public static void trackEvent(String... event) {
        if (application != null && wlbClient != null) {
            if (event != null && event.length != 0) {
                // Null entries are replaced by the text "null" inside the caller's own array, so
                // the caller sees the change.
                if (event[0] == null) event[0] = "null";
                // Exactly two parts are joined with no separator, e.g. ("share", "_wx") sends
                // "share_wx"; one part, or three or more, sends only event[0].
                if (event.length == 2) {
                    if (event[1] == null) event[1] = "null";
                    wlbClient.onEvent(event[0] + event[1]);
                } else {
                    wlbClient.onEvent(event[0]);
                }
                Logger.d(TAG + "-on50BangEvent:%s", Arrays.toString(event));
            }
        }
    }

    /**
     * 页面进入统计
     */
    public static void onPageResume(Context activity) {
        // A null context stops both trackers. Otherwise the Wlb page name is the context's fully
        // qualified class name, and Umeng is notified even when no Wlb client exists yet.
        if (activity == null) return;
        if (wlbClient != null) {
            Logger.d(TAG + "-onResume : ", activity.getClass().getName());
            wlbClient.onPageStart(activity.getClass().getName());
        }
        UmengStatistics.onResume(activity);
    }

    /**
     * 页面退出统计
     */
    public static void onPagePause(Context activity) {
        // Uses the same class-name key as onPageResume, and Umeng is again called whether or not
        // the Wlb client exists.
        if (activity == null) return;
        if (wlbClient != null) {
            Logger.d(TAG + "-onPause : ", activity.getClass().getName());
            wlbClient.onPageEnd(activity.getClass().getName());
        }
        UmengStatistics.onPause(activity);
    }

    /**
     * 页面开始统计
     */
    public static void onPageStart(Context activity, String pageName) {
        // Unlike onPageResume, this takes an explicit page name and does not notify Umeng; the
        // context is only null-checked.
        if (activity == null) return;
        if (wlbClient != null) wlbClient.onPageStart(pageName);
    }

    /**
     * 页面结束统计
     */
    public static void onPageEnd(Context activity, String pageName) {
        if (activity == null) return;
        if (wlbClient != null) wlbClient.onPageEnd(pageName);
    }

    /**
     * 50bang控件点击事件
     */
    public static void sendPropEvent(PropEvent event) {
        // An event without an eventId, or any call before the client exists, is dropped without
        // logging.
        if (application != null && wlbClient != null && event != null && !TextUtils.isEmpty(event.eventId)) {
            Logger.d(TAG, "onPropEvent: " + JSON.toJSONString(event));
            // Every PropEvent field is copied onto the library's builder in one chain;
            // event.sendNow then picks sendNow() over send().
            WlbPropEvent wlbPropEvent = wlbClient.newPropEvent(event.eventId)
                    .pageName(event.pageName)
                    .position(event.position)
                    .clickRelativeCoordinate(event.clickLeft, event.clickTop)
                    .setCustomExentObj(event.extendProp)
                    .presentLink(event.presentLink)
                    .type(event.type)
                    .picId(event.picId)
                    .requestType(event.requestType)
                    .htmlVersion(event.htmlVersion)
                    .adsource(event.adsource)
                    .taskid(event.taskid)
                    .column1(event.column1)
                    .column2(event.column2)
                    .column3(event.column3)
                    .column4(event.column4)
                    .column5(event.column5)
                    .addExtendProps(event.extendPropMap);
            if (event.sendNow) {
                wlbPropEvent.sendNow();
            } else {
                wlbPropEvent.send();
            }
        }
    }

    /**
     * 用户自定义事件
     */
    public static void sendSelfDefinedEvent(JSONObject selfDefinedEventObject){
        if (wlbClient != null){
            wlbClient.onSelfDefinedEvent(selfDefinedEventObject);
        }
    }

    /**
     * 获取50bang公共参数
     */
    public static JSONObject getCommonMessage() {
        // Returns null until initClient has created the client.
        if (wlbClient != null) return wlbClient.getCommonMsg();
        return null;
    }

    /**
     * 请求定位
     */
    public static void requestLocation(Context context) {
        if (wlbClient != null && context != null) {
            wlbClient.requestLocation(context);
        }
    }

    /**
     * 获取点击控件的相对位置
     */
    public static float[] getClickRelativePos(View view, float clickX, float clickY) {
        // Delegates directly and needs no client, so it works before initialisation.
        return WlbInfoUtils.getClickRelativePos(view, clickX, clickY);
    }

    //----------------------------以下是基础设备学信息----------------------------//

    /**
     * 50bang UId
     */
    public static String getUid(Context context) {
        // These identifier getters call WlbInfoUtils straight away with no client or switch check,
        // always passing an empty string as the second argument.
        return WlbInfoUtils.getWlbUid(context, "");
    }

    /**
     * 50bang UuId
     */
    public static String getUuid(Context context) {
        return WlbInfoUtils.getWlbUUid(context, "");
    }


    /**
     * 获取IMEI码
     */
    public static String getImei(Context context) {
        return WlbInfoUtils.getIMEI(context, "");
    }

    /**
     * 获取MAC地址
     */
    public static String getMac(Context context) {
        return WlbInfoUtils.getMAC(context, "");
    }


    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {
        return WlbInfoUtils.getAndroidID(context, "");
    }

    /**
     * 获取IMSI
     */
    public static String getImsi(Context context) {
        return WlbInfoUtils.getIMSI(context, "");
    }

    //----------------------------辅助配置操作----------------------------//

    public static void setHeaderExtend(String headerExtend) {
        // The configuration setters do not store their value: a value set before initClient has
        // built the client is lost and must be set again afterwards.
        if (wlbClient != null) {
            wlbClient.setHeaderExtend(headerExtend);
        }
    }

    public static void setPhone(String phone) {
        if (wlbClient != null) {
            wlbClient.setPhone(phone);
        }
    }

    public static void setPassId(String passId) {
        if (wlbClient != null) {
            wlbClient.setPassId(passId);
        }
    }
}
