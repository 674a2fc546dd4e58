/*
 * Thin wrapper over the Umeng SDK's UMConfigure and MobclickAgent. The event and error methods use
 * the application stored in CommonStatistics and do nothing while it is null, so they depend on
 * TJStatistics.initStatistics having run. onResume and onPause use the caller's context instead
 * and run unconditionally.
 */
package com.veltetor.base.statistics;

import android.app.Application;
import android.content.Context;

import com.veltetor.base.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * Description：基于友盟的统计组件
 */
public class UmengStatistics {

    public static final String APP_KEY_PROPERTY = "UMENG_APPKEY";

    //----------------------------初始化操作------------------------------//
    public static void initUmeng(Application context, String appKey, String channelId){
        // Registers as a phone-type device, then switches encryption on or off to match
        // Logger.isEncryptEnabled().
        UMConfigure.init(context,appKey,channelId,UMConfigure.DEVICE_TYPE_PHONE,null);
        UMConfigure.setEncryptEnabled(Logger.isEncryptEnabled());

        UMConfigure.setEncryptEnabled(Logger.isEncryptEnabled());
    }

    public static void onEvent(String eventKey) {
        if (CommonStatistics.application != null) {
            MobclickAgent.onEvent(CommonStatistics.application, eventKey);
        }
    }

    public static void onEventWithLabel(String eventKey, String labelValue) {
        if (CommonStatistics.application != null) {
            MobclickAgent.onEvent(CommonStatistics.application, eventKey, labelValue);
        }
    }

    public static void onEventWithMap(String eventKey, Map<String, String> wlbProperties) {
        if (CommonStatistics.application != null) {
            MobclickAgent.onEvent(CommonStatistics.application, eventKey,wlbProperties);
        }
    }

    public static void reportError(String reportString) {
        if (CommonStatistics.application != null) {
            MobclickAgent.reportError(CommonStatistics.application,reportString);
        }
    }

    /**
     * A null throwable is ignored, just like a missing application.
     */
    public static void reportThrowable(Throwable throwable) {
        if (CommonStatistics.application != null && throwable!=null) {
            MobclickAgent.reportError(CommonStatistics.application,throwable);
        }
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

}
