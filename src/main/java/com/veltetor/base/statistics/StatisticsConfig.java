package com.veltetor.base.statistics;

import android.app.Activity;

import java.util.HashSet;

/**
 * Description：供客户端配置的参数
 */
public class StatisticsConfig {

    /**统计开关*/
    public boolean showFlowHint = true;

    /**50bang是否开启debug*/
    public boolean debugEnabled = false;

    /**是否使用此处配置的版本信息*/
    public boolean useConfigVersion = false;

    /**版本号*/
    public String versionCode = "";

    /**版本name*/
    public String versionName = "";

    /**放在其中的Activity不会被自动统计*/
    public HashSet<Class<? extends Activity>> activityBlackList = null;

}
