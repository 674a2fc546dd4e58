/*
 * Runs one ad load for a listener. `load` stores the listener, checks the parameters and slot id,
 * then calls the subclass's `realRequest` inside a catch. Each failure, including a throw from
 * `realRequest`, reaches the listener through `onError`. `onLoaded` and `onError` forward to the
 * stored listener and do nothing when it is null.
 */
package com.zalbevan.common.base;

import android.text.TextUtils;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

public abstract class BaseLoadRequest<T, Request extends ICloudLoadManager.CloudLoadListener<T>> implements IClientRequest<T, Request> {

    /**
     * Set from the parameters on each `load`; `getSlotId` returns null before the first `load` and
     * keeps the last value afterwards.
     */
    private String mSlotId;

    public Request mCloudLoadListener;

    @Override
    public void load(ICloudLoadParam loadParam, Request loadListener) {
        // The listener is stored before validation so the error from a failed check can still
        // reach it.
        this.mCloudLoadListener = loadListener;
        if (loadParam == null) {
            onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "loadSplashAd param == null"));
            return;
        }
        mSlotId = loadParam.getSlotId();

        // A null or empty slot id stops the load before `realRequest` is called.
        if (TextUtils.isEmpty(mSlotId)) {
            onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "slotId is empty"));
            return;
        }
        // A throw from realRequest is printed and reported to the listener through onError.
        try {
            realRequest(loadParam);
        } catch (Throwable e) {
            e.printStackTrace();
            onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "realRequest failed: " + e));
        }
    }

    public String getSlotId() {
        return mSlotId;
    }

    /**
     * Called only from `load`, with non-null parameters and a non-empty slot id already stored.
     */
    public abstract void realRequest(ICloudLoadParam loadParam);

    @Override
    public void onError(CloudError e) {
        if (mCloudLoadListener != null) {
            mCloudLoadListener.onError(e);
        }
    }

    @Override
    public void onLoaded(T adContent) {
        if (mCloudLoadListener != null) {
            mCloudLoadListener.onLoaded(adContent);
        }
    }

}
