// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.app.Activity;

/** Reward video: the placeholder covers the activity; it has no video, so it completes and rewards at once. */
public class TTRdVideoObject {

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final String codeId;
    private RdVrInteractionListener listener;

    TTRdVideoObject(String codeId) {
        this.codeId = codeId;
    }

    public void setRdVrInteractionListener(RdVrInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return 3;
    }

    public void showRdVideoVr(Activity activity) {
        adstandin.PlaceholderAd.showFullScreen(activity, "CSJ ad " + codeId, () -> {
            if (listener != null) {
                listener.onVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        // Show, completion and a verified reward are all reported right after the cover goes up.
        // The CSJ SDK reports completion and the reward only after the video has played.
        if (listener != null) {
            listener.onShow();
            listener.onVideoComplete();
            listener.onRdVerify(true, 1, "reward", 0, null);
        }
    }
}
