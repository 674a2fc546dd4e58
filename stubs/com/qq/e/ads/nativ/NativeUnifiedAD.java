// Stand-in for the GDT ad SDK (com.qq.e): answers each load with one plain placeholder ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/** Native loader: loadData answers with one placeholder ad for the position id. */
public class NativeUnifiedAD {
    public static final int ERROR_NOT_INIT = 2003;
    public static final int ERROR_NO_POS_ID = 4001;

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    /**
     * Answers inside this call with exactly one ad whatever count is, where the SDK loads up to
     * count ads asynchronously over the network.
     */
    public void loadData(int count) {
        if (!GDTADManager.isInitialized()) {
            listener.onNoAD(new AdError(ERROR_NOT_INIT, "SDK not initialized"));
        } else if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(ERROR_NO_POS_ID, "posId is empty"));
        } else {
            listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(posId)));
        }
    }
}
