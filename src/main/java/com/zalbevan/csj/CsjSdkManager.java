/*
 * Singleton that initialises the SDK and keeps its native loader in a static field, which other
 * code reads through getTTNative. A CsjLoadManager is created only when that loader was obtained,
 * so getLoadManager returns null after any init that failed or was skipped.
 */
package com.zalbevan.csj;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;

/**
 * 穿山甲SDK初始化，持有TTVfNative和CsjLoadManager
 */
public class CsjSdkManager implements ISdkManager {

    private static volatile CsjSdkManager sInstance;
    /**
     * Static and set only by init; it stays null if params are missing or either SDK call throws.
     */
    private static TTVfNative sVfNative;
    private CsjLoadManager mAdManager;

    private CsjSdkManager(ICloudSdkParam sdkParams) {
        init(sdkParams);
        if (sVfNative != null) {
            mAdManager = new CsjLoadManager();
        }
    }

    /**
     * Double-checked locking. Only the first call's params are used, and later calls get the
     * existing instance unchanged.
     */
    public static CsjSdkManager getInstance(ICloudSdkParam sdkParams) {
        if (sInstance == null) {
            synchronized (CsjSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new CsjSdkManager(sdkParams);
                }
            }
        }
        return sInstance;
    }

    public static TTVfNative getTTNative() {
        return sVfNative;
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
        // A throw from either call is printed and swallowed. If init succeeds but createVfNative
        // throws, sVfNative keeps its earlier value.
        try {
            TTVfManager.init(sdkParams.getContext(), sdkParams.getAppId());
            sVfNative = TTVfManager.createVfNative(sdkParams.getContext());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
