/*
 * Pairs initializing a network from its parameters with access to that network's loading contract.
 */
package com.zalbevan.protocol.core;

/**
 * 广告网络SDK的初始化及加载接口
 */
public interface ISdkManager {
    void init(ICloudSdkParam param);

    ICloudLoadManager getLoadManager();
}
