// Stand-in for the GDT ad SDK (com.qq.e): answers each load with one plain placeholder ad.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/** Reward video: loads a placeholder; shown, it covers the activity, has no video and rewards at once. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!GDTADManager.isInitialized() || TextUtils.isEmpty(posId)) {
            listener.onError(new AdError(5004, "no ad"));
            return;
        }
        // Both callbacks fire inside this call here, where the SDK reports them later, after
        // loading the ad and caching its video.
        loaded = true;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            listener.onError(new AdError(4014, "ad not loaded"));
            return;
        }
        adstandin.PlaceholderAd.showFullScreen(activity, "GDT ad " + posId, listener::onADClick, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(Collections.singletonMap("transId", (Object) posId));
    }
}
