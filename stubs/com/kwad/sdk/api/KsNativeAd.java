// Stand-in for the KS ad SDK (com.kwad.sdk.api): answers each load with one plain placeholder ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Native ad: text built from the position id, no images or video; shows once registered. */
public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }

    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    /** 2: opens a landing page. */
    public int getInteractionType() {
        return 2;
    }

    /** 2: single image. */
    public int getMaterialType() {
        return 2;
    }

    public String getAdDescription() {
        return "KS ad " + posId;
    }

    public String getAppName() {
        return "KS";
    }

    public String getAppIconUrl() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(view, this));
        }
        listener.onAdShow(this);
    }

    /**
     * Both bodies are empty, so these listeners are never called; the SDK reports downloads and
     * playback through them.
     */
    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }
}
