// Stand-in for the BD ad SDK (com.baidu.mobads.sdk.api): answers each load with one plain placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/** Splash: load readies a placeholder; show puts it in the container, a tap is a click. */
public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashAdListener listener;
    private boolean loaded;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        if (!BDAdConfig.isInitialized() || TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed("no ad");
            return;
        }
        loaded = true;
        listener.onADLoaded();
    }

    /**
     * onAdDismissed never fires in this stub; the real splash calls it after its countdown or a
     * skip.
     */
    public void show(ViewGroup container) {
        if (!loaded) {
            listener.onAdFailed("ad not loaded");
            return;
        }
        View view = adstandin.PlaceholderAd.view(context, "BD ad " + adPlaceId, listener::onAdClick);
        container.addView(view);
        listener.onAdPresent();
    }

    public String getECPMLevel() {
        return "";
    }
}
