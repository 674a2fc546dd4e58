package com.galdetix.host.library;

/**
 * 插件框架的统计监听者
 */
public interface OnStatisticListener {

    void onStatistic(String pageName, String type, String position, String propJson);

    void onStatistic(String label);
}
