/*
 * Public entry point for statistics, layered on CommonStatistics. It initialises both trackers,
 * splits each event between the Wlb client and UmengStatistics, reports errors and offers helpers
 * such as XOR-and-Base64 text encoding. Start-up takes two calls: init sets up Umeng from the
 * manifest app key and channel, and initStatistics stores the application and config that the
 * other methods rely on, configures WlbConfigure and builds the client. Umeng event and error
 * calls stay silent until initStatistics has set application. lastEventName holds the most recent
 * event name passed to the Wlb paths.
 */
package com.veltetor.base.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.veltetor.base.util.CollectionUtils;
import com.veltetor.base.util.Logger;
import com.veltetor.base.util.AppInfoUtils;
import com.pelvivia.WlbConfigure;
import com.pelvivia.WlbStatistic;
import com.pelvivia.util.encrypt.WlbMd5Utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：对外统计均通过该类接口
 */
public class TJStatistics extends CommonStatistics{

    public static final String TJ_TAG = "TJUtils";
    private static final String EMPTY_VALUE = "";
    private static final String CUSTOM_ERROR = "customError";
    /**
     * Public mutable state: recordCommonEvent sets it only when a client exists, while
     * recordCommonEventWithValue sets it before any client check.
     */
    public static String lastEventName = "";


    //----------------------------初始化操作----------------------------//

    public static void init(Application mApplication){
        // The Umeng app key comes from manifest meta-data named by APP_KEY_PROPERTY. This method
        // does not set application, so Umeng events are still skipped until initStatistics runs.
        String appKey = AppInfoUtils.getMetaData(mApplication,UmengStatistics.APP_KEY_PROPERTY);
        String channel = AppInfoUtils.getChannel(mApplication);
        UmengStatistics.initUmeng(mApplication,appKey,channel);
    }

    /**
     * Must run before the event methods take effect: it sets the shared application and config,
     * and initClient at its end reads both. A null statisticsConfig means debug off and statistics
     * on.
     */
    public static void initStatistics(Application mApplication,StatisticsConfig statisticsConfig){
        application = mApplication;
        config = statisticsConfig;
        boolean isDebugEnabled = (statisticsConfig !=null && statisticsConfig.debugEnabled) ;
        WlbConfigure.setDebugEnable(isDebugEnabled);
        WlbConfigure.setMultiProcessEnable(true);
        // With the switch off, the library's commit switch is disabled too, and initClient below
        // returns without building a client.
        if (!isStatisticsEnabled()){
            Logger.d(TJ_TAG, "initStatistics - isShowFlowHint true and setCommitSwitchEnable false");
            WlbConfigure.setCommitSwitchEnable(false);
        }
        WlbConfigure.setAppNewlyThrottleSeconds(10);
        WlbConfigure.setAppActivateThrottleSeconds(30);
        WlbConfigure.setAppArriveIntervalHours(2);
        if (statisticsConfig !=null && !CollectionUtils.isEmpty(statisticsConfig.activityBlackList)){
            WlbConfigure.setActivityBlackList(statisticsConfig.activityBlackList);
        }
        // WlbStatistic.init is skipped whenever debug is enabled; the client is still created by
        // initClient.
        if (!isDebugEnabled) WlbStatistic.init(mApplication);

        initClient();
    }

    //----------------------------事件埋点----------------------------//

    /**
     * 自定义事件统计
     *
     * @param event   事件名
     */
    public static void recordEvent(String... event) {
        // Two parts go to Wlb joined, e.g. ("tab", "2") as "tab2", and to Umeng as event "tab"
        // with label "2"; any other count uses only event[0]. Null parts become "null" in the
        // caller's array.
        if (event == null || event.length == 0) return;
        if (event[0] == null )event[0] = "null";
        Logger.d(TJ_TAG, "onEvent : " + Arrays.toString(event));
        int length = event.length;
        if (length == 2){
            if (event[1] == null)event[1] = "null";
            recordCommonEvent(event[0] + event[1]);
            recordUmengEvent(event[0], event[1]);
        }else {
            recordCommonEvent(event[0]);
            // The single-name Umeng path goes through sendUmengEvent, which does not consult
            // isStatisticsEnabled, whereas recordUmengEvent on the two-part path does.
            sendUmengEvent(event[0]);
        }

    }

    /**
     * 带属性的事件统计
     */
    public static void onEvent(PropEvent event) {
        sendPropEvent(event);
    }

    /**
     * 发送umeng统计事件
     */
    public static void sendUmengEvent(String eventName) {
        UmengStatistics.onEvent(eventName);
    }

    //----------------------------异常上报----------------------------//

    /**
     * 通过umeng上报错误信息
     */
    public static void reportErrorMessage(Context context, String methodName, String msg) {
        String className =  "";
        // className is always empty here, so the reported text is methodName followed by msg, e.g.
        // ("load", "timeout") gives "loadtimeout"; an empty msg sends nothing.
        if (TextUtils.isEmpty(methodName)) methodName = className;
        if (!TextUtils.isEmpty(msg)) {
            UmengStatistics.reportError(methodName + className + msg);
        }
    }

    //----------------------------umeng埋点----------------------------//

    /**
     * umeng埋点记录
     */
    public static void recordUmengEvent(Object... event) {
        if (!isStatisticsEnabled()) return;
        if ((event == null) || (event.length == 0)) return;
        if (event[0] == null ) event[0] = "null";
        if (event.length == 2) {
            if (event[1] == null) event[1] = "null";
            // The arguments are Objects, so toString() builds the key and label; a null in either
            // slot is first replaced by the text "null".
            UmengStatistics.onEventWithLabel(event[0].toString(),event[1].toString());
        }else {
            UmengStatistics.onEvent(event[0].toString());
        }
    }

    /**
     * 带属性的事件走50bang属性事件
     */
    public static void recordUmengEvent(PropEvent event) {
        sendPropEvent(event);
    }

    //----------------------------50bang埋点----------------------------//

    /**
     * 统计记录
     */
    public static void recordCommonEvent(String... event) {
        if (!isStatisticsEnabled()) return;
        if ((event == null) || (event.length == 0)) return;
        if (event[0] == null ) event[0] = "null";
        /** 这里进行wlbClient初始化 */
        initClient();
        // Because initClient runs just before, a call made after initStatistics creates the client
        // if needed. If it is still null, the event is dropped and lastEventName keeps its old
        // value.
        if (event.length == 2){
            if (event[1] == null) event[1] = "null";
            if (wlbClient != null){
                lastEventName = event[0] + event[1];
                wlbClient.onEvent(event[0] + event[1]);
                Logger.i(TJ_TAG, "on50BangEvent:" + event[0] + event[1]);
            }
        }else {
            if (wlbClient != null){
                lastEventName = event[0];
                wlbClient.onEvent(event[0]);
                Logger.i(TJ_TAG, "on50BangEvent:" + event[0]);
            }
        }
    }


    /**
     * 带值的事件：事件名不变，值作为扩展属性value
     */
    public static void recordCommonEventWithValue(String event, String value) {
        // Unlike recordCommonEvent, the name is not altered: the value travels as the extend
        // property "value" (null becomes "null"), and an empty event name is ignored.
        if (!isStatisticsEnabled() || TextUtils.isEmpty(event)) return;
        initClient();
        Map<String, String> props = new HashMap<>();
        props.put("value", value == null ? "null" : value);
        lastEventName = event;
        sendMapEvent(event, props);
    }

    //----------------------------异常统计----------------------------//

    /**
     * 异常错误上报
     */
    public static void reportErrorInfo(String className, String methodName) {
        if (!isStatisticsEnabled()) return;
        // Any Throwable from creating the client or reporting is swallowed, so this call never
        // throws back into the caller's own error handling.
        try {
            initClient();
            if (wlbClient != null)
                wlbClient.reportError(className, methodName);
        } catch (Throwable e) {
        }
    }

    /**
     * 异常错误上报
     */
    public static void reportThrowable(String className, Throwable t) {
        if (!isStatisticsEnabled()) return;
        try {
            initClient();
            if (wlbClient != null)
                wlbClient.reportError(className, t);
        } catch (Throwable th) {
        }
    }

    //----------------------------加解密----------------------------//

    /**
     * 以key的md5对数据异或后Base64编码
     */
    public static String encryptText(String key, String data) {
        // Each byte of data, in the platform default charset, is XORed with the digest string's
        // character at the same index modulo its length. For example, with a 32-character digest,
        // byte 40 uses character 8. The bytes are then Base64-encoded with DEFAULT flags, which
        // insert line breaks into long output. Returns null for an empty key, empty data or an
        // empty digest.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) return null;
        String keyMd5 = WlbMd5Utils.md5String(key);
        if (TextUtils.isEmpty(keyMd5)) return null;
        byte[] dataArr = data.getBytes();
        int keyLength = keyMd5.length();
        int dataLength = dataArr.length;
        byte[] result = new byte[dataLength];
        for (int i = 0; i < dataLength; i++) {
            result[i] = (byte) (dataArr[i] ^ keyMd5.charAt(i % keyLength));
        }
        try {
            return new String(Base64.encode(result, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送带扩展属性的事件
     */
    public static void sendMapEvent(String wlbEventKey, Map<String, String> wlbProperties) {
        // Neither the switch nor initClient is checked here, so this sends only if a client
        // already exists; exceptions from the library are swallowed.
        if (android.text.TextUtils.isEmpty(wlbEventKey)) return;
        try {
            if (wlbClient != null)
                wlbClient.newPropEvent(wlbEventKey).addExtendProps(wlbProperties).send();
        } catch (Exception e) {
        }
    }

    /**
     * 统计ID（50bang UId）
     */
    public static String getStatId(Context context) {
        return getUid(context);
    }

    /**
     * 设备ID（50bang UuId）
     */
    public static String getDeviceId(Context context) {
        return getUuid(context);
    }

    /**
     * 刷新公共参数（位置）
     */
    public static void updateCommonParams(Context context) {
        // Creates the client if needed before asking it for a location; requestLocation does
        // nothing for a null context.
        if (!isStatisticsEnabled()) return;
        initClient();
        requestLocation(context);
    }

    public static String getEmptyValue(){
        return EMPTY_VALUE;
    }

}
