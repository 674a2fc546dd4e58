/*
 * Holds the host SDK configuration for ICloudSdkConfig. The app id, jar channel and config JSON
 * are fixed when the object is built. The app channel and the SDK version code and name are set
 * afterward through setters.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.ICloudSdkConfig;

public final class CloudSdkConfig implements ICloudSdkConfig {

    private final String appId;
    private final String jarChannel;
    private final String sdkConfigJson;
    /**
     * These fields stay null, 0 and null until their setters run, and the getters return those
     * defaults. A reader that gets the config before setup therefore sees empty version data, not
     * an error.
     */
    private String appChannel;
    private int sdkVersionCode;
    private String sdkVersionName;

    public CloudSdkConfig(String appId, String jarChannel, String sdkConfigJson) {
        this.appId = appId;
        this.jarChannel = jarChannel;
        this.sdkConfigJson = sdkConfigJson;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    @Override
    public String getAppChannel() {
        return appChannel;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getJarChannel() {
        return jarChannel;
    }

    @Override
    public String getSdkConfigJson() {
        return sdkConfigJson;
    }

    @Override
    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    @Override
    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }
}
