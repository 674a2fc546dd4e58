// Stand-in for the KS ad SDK (com.kwad.sdk.api): answers each load with one plain placeholder ad.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** Loader: each load answers with one placeholder ad for the scene's position id, or an error without one. */
public class KsLoadManager {

    public static final int ERROR_NO_POS_ID = 40001;

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    /**
     * Each load calls its listener before returning, with no network request. The SDK answers
     * later, after fetching ads.
     */
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_NO_POS_ID, "posId is invalid");
            return;
        }
        listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd(scene.getPosId())));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_NO_POS_ID, "posId is invalid");
            return;
        }
        listener.onRequestResult(1);
        listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(scene.getPosId())));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_NO_POS_ID, "posId is invalid");
            return;
        }
        listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(scene.getPosId())));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_NO_POS_ID, "posId is invalid");
            return;
        }
        listener.onRequestResult(1);
        listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene.getPosId())));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_NO_POS_ID, "posId is invalid");
            return;
        }
        listener.onRequestResult(1);
        listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
    }
}
