/*
 * Process-wide singleton that initialises the SDK once and hands out its load manager only if that
 * initialisation reported success.
 */
package com.zalbevan.gdt;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.qq.e.comm.managers.GDTADManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广点通SDK初始化，持有GdtLoadManager
 */
public class GdtSdkManager implements ISdkManager {

    private final AtomicBoolean mInitSuccess = new AtomicBoolean(false);
    private final GdtLoadManager mAdManager;
    private static volatile GdtSdkManager sInstance;

    private GdtSdkManager(ICloudSdkParam sdkParams) {
        // mAdManager is built whatever init returns; readiness is controlled only by mInitSuccess.
        init(sdkParams);
        mAdManager = new GdtLoadManager();
    }

    /**
     * Double-checked locking on the volatile field. Later calls ignore their params and return the
     * first instance.
     */
    public static GdtSdkManager getInstance(ICloudSdkParam sdkParams) {
        if (sInstance == null) {
            synchronized (GdtSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new GdtSdkManager(sdkParams);
                }
            }
        }
        return sInstance;
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        // A null result means the SDK did not initialise, and callers must not load through this
        // channel.
        return mInitSuccess.get() ? mAdManager : null;
    }

    @Override
    public void init(ICloudSdkParam sdkParams) {
        // Missing context or app id skips init and leaves mInitSuccess false.
        if (sdkParams == null || sdkParams.getContext() == null || TextUtils.isEmpty(sdkParams.getAppId())) {
            return;
        }
        mInitSuccess.set(GDTADManager.init(sdkParams.getContext(), sdkParams.getAppId()));
    }
}
