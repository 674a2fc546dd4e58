/*
 * Posts one generic event as a string-keyed map of values; KEY equals this interface's full name.
 */
package com.zalbevan.protocol;

import java.util.HashMap;

/**
 * 插件的事件上报
 */
public interface ITrrsEventManager {
    String KEY = "com.zalbevan.protocol.ITrrsEventManager";

    void postCommonTrrsEvent(HashMap<String, Object> data);
}
