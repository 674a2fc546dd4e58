/*
 * Process-wide singleton that initialises the SDK once and offers its load manager only if that
 * initialisation reported success.
 */
package com.zalbevan.bd;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.baidu.mobads.sdk.api.BDAdConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 百度SDK初始化，持有BdLoadManager
 */
public class BdSdkManager implements ISdkManager {

    private final AtomicBoolean mInitSuccess = new AtomicBoolean(false);
    private final BdLoadManager mAdManager;
    private static volatile BdSdkManager sInstance;

    private BdSdkManager(ICloudSdkParam sdkParams) {
        // init runs before mAdManager is assigned, so the manager always exists; whether it is
        // handed out depends on mInitSuccess.
        init(sdkParams);
        mAdManager = new BdLoadManager();
    }

    /**
     * Double-checked locking on the volatile field. Only the first call's params are used; later
     * calls return the existing instance whatever they pass.
     */
    public static BdSdkManager getInstance(ICloudSdkParam sdkParams) {
        if (sInstance == null) {
            synchronized (BdSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new BdSdkManager(sdkParams);
                }
            }
        }
        return sInstance;
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        // Callers must read null as meaning the SDK is not ready.
        return mInitSuccess.get() ? mAdManager : null;
    }

    @Override
    public void init(ICloudSdkParam sdkParams) {
        // Missing params leave mInitSuccess false, so getLoadManager keeps returning null.
        if (sdkParams == null || sdkParams.getContext() == null || TextUtils.isEmpty(sdkParams.getAppId())) {
            return;
        }
        mInitSuccess.set(BDAdConfig.init(sdkParams.getContext(), sdkParams.getAppId()));
    }
}
