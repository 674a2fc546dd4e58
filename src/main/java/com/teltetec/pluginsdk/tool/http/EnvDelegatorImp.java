/*
 * Sets up EnvSwitcher and registers two project keys under display labels, then reads back the
 * environment currently chosen for each key; init performs the registration that getEnv and
 * getUpdateEnv query.
 */
package com.teltetec.pluginsdk.tool.http;

import android.app.Application;

import com.galdetix.env.EnvSwitcher;

/**
 * 不同环境通用方法具体实现
 */
public class EnvDelegatorImp {

    public static final String NEWS_2345 = "news2345";
    /*新闻升级环境Key*/
    public static final String NEWS_2345_UPDATE = "news2345update";

    /*初始化调用*/
    public void init(Application application) {
        EnvSwitcher.init(application);
        //环境注册
        EnvSwitcher.register("信息流SDK", NEWS_2345);
        EnvSwitcher.register("信息流SDK升级", NEWS_2345_UPDATE);
    }


    /*获取信息流环境*/
    public String getEnv() {
        return EnvSwitcher.getProjectEnv(NEWS_2345);
    }


    /*获取信息流升级环境信息*/
    public String getUpdateEnv() {
        return EnvSwitcher.getProjectEnv(NEWS_2345_UPDATE);
    }

}
