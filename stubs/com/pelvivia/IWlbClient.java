// Stand-in for the statistics upload SDK's client interface (com.pelvivia); see WlbStatistic.
package com.pelvivia;

import android.content.Context;

import org.json.JSONObject;

public interface IWlbClient {

    void setLocation(double latitude, double longitude);

    void setVersionCode(int versionCode);

    void setVersionName(String versionName);

    void onEvent(String event);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    WlbPropEvent newPropEvent(String eventId);

    void onSelfDefinedEvent(JSONObject event);

    JSONObject getCommonMsg();

    void requestLocation(Context context);

    void setHeaderExtend(String headerExtend);

    void setPhone(String phone);

    void setPassId(String passId);

    void reportError(String className, String methodName);

    void reportError(String className, Throwable throwable);
}
