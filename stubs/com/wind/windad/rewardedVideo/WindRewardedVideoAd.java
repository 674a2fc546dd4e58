// Stand-in for the SigMob ad SDK (com.wind.windad): answers each reward video load with one plain placeholder ad.
package com.wind.windad.rewardedVideo;

import android.app.Activity;
import android.text.TextUtils;

import com.wind.windad.WindAdError;
import com.wind.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

/**
 * One shared loader: a load readies a placeholder for the placement; shown, it covers the
 * activity, has no video, so it ends at once and counts as complete when closed.
 */
public final class WindRewardedVideoAd {
    public static final int ERROR_NOT_STARTED = 600100;
    public static final int ERROR_NO_PLACEMENT = 600101;

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        loadAd(request);
    }

    public void loadAd(WindRewardAdRequest request) {
        String id = request.getPlacementId();
        if (!WindAds.sharedAds().isStarted()) {
            listener.onVideoAdLoadError(new WindAdError(ERROR_NOT_STARTED, "SDK not started"), id);
        } else if (TextUtils.isEmpty(id)) {
            listener.onVideoAdLoadError(new WindAdError(ERROR_NO_PLACEMENT, "placementId is empty"), id);
        } else {
            ready.add(id);
            listener.onVideoAdPreLoadSuccess(id);
            listener.onVideoAdLoadSuccess(id);
        }
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        String id = request.getPlacementId();
        ready.remove(id);
        WindRewardedVideoAdListener current = listener;
        adstandin.PlaceholderAd.showFullScreen(activity, "SigMob ad " + id,
                () -> current.onVideoAdClicked(id),
                () -> current.onVideoAdClosed(new WindRewardInfo(true), id));
        current.onVideoAdPlayStart(id);
        current.onVideoAdPlayEnd(id);
    }
}
