/*
 * Statistics contract. init supplies the Context and params that postEvent needs. Events are
 * posted either by label alone or by action, position, label and JSON properties, and the second
 * form is also available through postEventNow. Errors, the OAID and a uid are exposed too.
 */
package com.zalbevan.protocol.statistic;

import android.content.Context;

public interface IBizWlb {
    /**
     * 初始化给postEvent使用的
     */
    void init(Context context, IWlbStatisticParams wlbStatisticParams);

    void onSdkLaunch();

    void postEvent(String label);

    void postEvent(String action, String position, String label, String propJson);

    void postEventNow(String action, String position, String label, String propJson);

    void reportError(String error, Throwable tr);

    String getOaid();

    String getWlbUid();
}
