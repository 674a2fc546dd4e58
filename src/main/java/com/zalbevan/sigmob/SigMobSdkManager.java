/*
 * Starts the SigMob ad SDK once and hands out its load manager only when that start succeeded. The
 * first getInstance call builds the single instance and runs init with the given parameters; later
 * calls return that instance and ignore their parameters. A skipped or failed init leaves the
 * success flag false, so getLoadManager returns null.
 */
package com.zalbevan.sigmob;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.wind.windad.WindAdOptions;
import com.wind.windad.WindAds;

import java.util.concurrent.atomic.AtomicBoolean;

public class SigMobSdkManager implements ISdkManager {

    private AtomicBoolean mInitSuccess = new AtomicBoolean(false);
    private SigMobLoadManager mAdManager;
    /**
     * volatile lets the double-checked locking in getInstance publish the fully built instance to
     * other threads.
     */
    private volatile static SigMobSdkManager sInstance;

    private SigMobSdkManager(ICloudSdkParam sdkParams) {
        init(sdkParams);
        mAdManager = new SigMobLoadManager();
    }

    public static SigMobSdkManager getInstance(ICloudSdkParam sdkParams) {
        if (sInstance == null) {
            synchronized (SigMobSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new SigMobSdkManager(sdkParams);
                }
            }
        }
        return sInstance;
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return mInitSuccess.get() ? mAdManager : null;
    }

    @Override
    public void init(ICloudSdkParam sdkParams) {
        if (sdkParams == null || sdkParams.getContext() == null || TextUtils.isEmpty(sdkParams.getAppId()) || TextUtils.isEmpty(sdkParams.getAppKey())) {
            return;
        }
        try {
            WindAdOptions windAdOptions=new WindAdOptions(sdkParams.getAppId(),sdkParams.getAppKey());
            WindAds.sharedAds().startWithOptions(sdkParams.getContext(), windAdOptions);
            mInitSuccess.set(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
