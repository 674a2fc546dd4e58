/*
 * Wraps a TTRdVideoObject so it can be used through the ICloudRewardVideo interface. The
 * constructor registers one interaction listener on the wrapped object. That listener forwards
 * each event to whatever CloudRewardVideoInteractionListener is in interactionListener when the
 * event fires, so a caller can set it after construction but before showRewardVideo. Download
 * events go through a CsjDownloadListenerAdapter. When the wrapped object is null, every method
 * does nothing or returns a fallback value.
 */
package com.zalbevan.csj.core;

import android.app.Activity;

import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTRdVideoObject;

public class CsjRewardVideoAdapter implements ICloudRewardVideo {
    public final TTRdVideoObject rewardVideoObject;

    public CsjRewardVideoAdapter(TTRdVideoObject rewardVideoObject) {
        this.rewardVideoObject = rewardVideoObject;
        // Runs from the constructor so that events are captured before any caller sets
        // interactionListener; events that arrive while it is null are dropped.
        initListeners();
    }

    public CloudRewardVideoInteractionListener interactionListener;

    public final void initListeners() {
        if (null != rewardVideoObject) {
            rewardVideoObject.setShowDownLoadBar(true);
            rewardVideoObject.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                @Override
                public void onShow() {
                    if (null != interactionListener) {
                        interactionListener.onShow();
                        // A single onShow from the wrapped object is reported as both shown and
                        // video started, in that order.
                        interactionListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoBarClick() {
                    if (null != interactionListener) {
                        interactionListener.onClick();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (null != interactionListener) {
                        interactionListener.onVideoCompleted();
                    }
                }

                @Override
                public void onClose() {
                    if (null != interactionListener) {
                        interactionListener.onClose();
                    }
                }

                @Override
                public void onVideoError() {
                    if (null != interactionListener) {
                        // The wrapped callback carries no detail, so a generic common-code error
                        // is reported.
                        interactionListener.onVideoError(CloudError.obtain(CloudError.ERROR_CODE_COMMON));
                    }
                }

                @Override
                public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {
                    // The reward is reported only when the verify flag is true. The amount, name
                    // and error fields are ignored, so a failed verification produces no callback
                    // at all.
                    if (rewardVerify && null != interactionListener) {
                        interactionListener.onReward();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (null != interactionListener) {
                        interactionListener.onSkipVideo();
                    }
                }
            });
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
        if (null != rewardVideoObject) {
            rewardVideoObject.setDownloadListener(new CsjDownloadListenerAdapter(downloadListener));
        }
    }

    @Override
    public int getInteractionType() {
        if (rewardVideoObject != null) {
            return CsjLoadManager.convertInteractionType(rewardVideoObject.getInteractionType());
        }
        // Returns -1 in place of a converted type when there is no wrapped object.
        return -1;
    }


    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ;
    }

    @Override
    public boolean supportShowWhenCached() {
        return true;
    }

    @Override
    public void setRewardVideoInteractionListener(CloudRewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (null != rewardVideoObject) {
            rewardVideoObject.showRdVideoVr(activity);
        }
    }
}
