/*
 * Builds the loading contract for the network chosen by a client channel id, using that network's
 * init parameters.
 */
package com.zalbevan.protocol.core;

/**
 * 按渠道ID取得广告网络的加载接口
 */
public interface ICloudLoadManagerFactory {
    ICloudLoadManager createAdManager(int clientChannelId, ICloudSdkParam param);
}
