// Stand-in for the BD ad SDK (com.baidu.mobads.sdk.api): answers each load with one plain placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Native ad: text built from the ad place id, no images; exposed once registered, clicks through handleClick. */
public class NativeResponse {

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    private final String adPlaceId;
    private AdInteractionListener listener;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "BD ad " + adPlaceId;
    }

    public String getDesc() {
        return "Placeholder ad for slot " + adPlaceId;
    }

    public String getBrandName() {
        return "BD";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public String getECPMLevel() {
        return "";
    }

    /**
     * Reports exposure at once; the real SDK reports it only after the registered view is shown on
     * screen.
     */
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        listener.onADExposed();
    }

    public void handleClick(View view, boolean showDialog) {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
