/*
 * Init values for one ad network: a Context plus its app id and key.
 */
package com.zalbevan.protocol.core;

import android.content.Context;

/**
 * 广告网络的初始化参数
 */
public interface ICloudSdkParam {
    Context getContext();

    String getAppId();

    String getAppKey();
}
