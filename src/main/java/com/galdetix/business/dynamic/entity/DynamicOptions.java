/*
 * Holds the start-up options of the template module: the asset folders with bundled templates, the
 * remote config address, the auto-update switch, and the service that decrypts the remote config.
 * Each setter returns this so calls can chain, e.g. new
 * DynamicOptions().setConfigUrl(url).setAutoUpdate(true).
 */
package com.galdetix.business.dynamic.entity;

import com.galdetix.business.dynamic.imp.IDynamicDecryptService;

/**
 * 模版初始化参数
 */
public class DynamicOptions {
    /** Asset folders, each holding template.zip and config.json. */
    private String[] assetPaths;
    private String configUrl;
    private boolean autoUpdate;
    private IDynamicDecryptService decryptService;

    public String[] getAssetPaths() {
        return assetPaths;
    }

    /**
     * Because the parameter is varargs, setAssetPaths() with no arguments stores an empty array,
     * not null.
     */
    public DynamicOptions setAssetPaths(String... assetPaths) {
        this.assetPaths = assetPaths;
        return this;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public DynamicOptions setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
        return this;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public DynamicOptions setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        return this;
    }

    public IDynamicDecryptService getDecryptService() {
        return decryptService;
    }

    public DynamicOptions setDecryptService(IDynamicDecryptService decryptService) {
        this.decryptService = decryptService;
        return this;
    }
}
