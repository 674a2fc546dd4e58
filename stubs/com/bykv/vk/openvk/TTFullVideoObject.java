// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.app.Activity;

/** Full-screen video: the placeholder covers the activity; it has no video, so it completes at once. */
public class TTFullVideoObject {

    public interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String codeId;
    private FullVideoVsInteractionListener listener;

    TTFullVideoObject(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Reports the video complete as soon as it shows; the real SDK does so only when playback
     * ends.
     */
    public void showFullVideoVs(Activity activity) {
        adstandin.PlaceholderAd.showFullScreen(activity, "CSJ ad " + codeId, () -> {
            if (listener != null) {
                listener.onVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        if (listener != null) {
            listener.onShow();
            listener.onVideoComplete();
        }
    }
}
