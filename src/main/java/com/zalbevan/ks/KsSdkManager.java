/*
 * Singleton that initialises the SDK and builds a KsLoadManager only when the SDK's own load
 * manager is available afterwards; otherwise getLoadManager returns null.
 */
package com.zalbevan.ks;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.kwad.sdk.api.KsAdSDK;

/**
 * 快手SDK初始化，持有KsLoadManager
 */
public class KsSdkManager implements ISdkManager {

    private static volatile KsSdkManager sInstance;
    private KsLoadManager mAdManager;

    private KsSdkManager(ICloudSdkParam sdkParams) {
        init(sdkParams);
        // Readiness is judged by the SDK's static load manager, so an init that failed or was
        // skipped leaves mAdManager null.
        if (getKsLoadManager() != null) {
            mAdManager = new KsLoadManager();
        }
    }

    /**
     * Double-checked locking. Only the first call's params reach init, and later calls return the
     * same instance.
     */
    public static KsSdkManager getInstance(ICloudSdkParam sdkParams) {
        if (sInstance == null) {
            synchronized (KsSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new KsSdkManager(sdkParams);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the SDK's own load-manager class, which has the same simple name as this package's
     * KsLoadManager.
     */
    public static com.kwad.sdk.api.KsLoadManager getKsLoadManager() {
        return KsAdSDK.getLoadManager();
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return mAdManager;
    }

    @Override
    public void init(ICloudSdkParam sdkParams) {
        if (sdkParams == null || sdkParams.getContext() == null || TextUtils.isEmpty(sdkParams.getAppId())) {
            return;
        }
        // A throw from init is printed and swallowed; the constructor's null check then decides
        // whether loading is offered.
        try {
            KsAdSDK.init(sdkParams.getContext(), sdkParams.getAppId());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
