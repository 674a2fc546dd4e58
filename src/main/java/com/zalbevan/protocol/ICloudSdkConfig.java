/*
 * Read-only view of the SDK configuration: app and jar channels, app id, the config JSON as a
 * string, and the version code and name.
 */
package com.zalbevan.protocol;

/**
 * SDK配置
 */
public interface ICloudSdkConfig {
    String getAppChannel();

    String getAppId();

    String getJarChannel();

    String getSdkConfigJson();

    int getSdkVersionCode();

    String getSdkVersionName();
}
