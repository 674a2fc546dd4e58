package com.galdetix.host.library;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按插件包名把统计交给各自的监听者
 */
class StatisticsReporter {

    private static final ConcurrentHashMap<String, OnStatisticListener> listeners = new ConcurrentHashMap<>();

    static void setListener(String packageName, OnStatisticListener listener) {
        if (null == listener) {
            listeners.remove(packageName);
        } else {
            listeners.put(packageName, listener);
        }
    }

    static void removeOnStatisticListener(String packageName) {
        listeners.remove(packageName);
    }

    static void record(String packageName, String label) {
        OnStatisticListener listener = listeners.get(packageName);
        if (null != listener) {
            listener.onStatistic(label);
        }
    }

    /**
     * 事件以插件包名为页面名，事件名为类型
     */
    static void recordEvent(String packageName, String event) {
        OnStatisticListener listener = listeners.get(packageName);
        if (null != listener) {
            listener.onStatistic(packageName, event, "", "{}");
        }
    }
}
