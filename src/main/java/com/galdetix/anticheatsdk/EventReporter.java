package com.galdetix.anticheatsdk;

import org.json.JSONObject;

/**
 * 反作弊数据的上报出口，由接入方实现
 */
public interface EventReporter {
    void onReport(JSONObject json);
}
