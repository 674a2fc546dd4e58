/*
 * Loads and shows a SigMob rewarded video and turns the SDK's callbacks into the base request's
 * reward-video events. realRequest builds a request for the slot, registers a listener on the
 * SDK's shared ad object and starts loading. The stored adRequest is what showRewardVideo later
 * checks for readiness and then shows. Load success and load failure clear mCloudLoadListener
 * after reporting, while the play, click, skip, reward and close callbacks map onto base events.
 */
package com.zalbevan.sigmob.request;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.common.base.rewardvideo.BaseRewardVideoRequest;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.sigmob.core.RewardVideoAdWrapper;
import com.wind.windad.WindAdError;
import com.wind.windad.rewardedVideo.WindRewardAdRequest;
import com.wind.windad.rewardedVideo.WindRewardInfo;
import com.wind.windad.rewardedVideo.WindRewardedVideoAd;
import com.wind.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigMobRewardVideoRequest extends BaseRewardVideoRequest {

    public WindRewardAdRequest adRequest;
    /**
     * Guards notifyLoaded so that preload success and load success together still yield a single
     * onLoaded.
     */
    public boolean loadedNotified = false;

    @Override
    public void realRequest(ICloudLoadParam cloudParams) {
        adRequest = new WindRewardAdRequest(getSlotId(), "", null);
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // The listener is set on a shared instance, so it is registered again on every
        // realRequest.
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                notifyLoaded();
                onVideoCached();
                // After the cached event the load phase is over, so the load listener reference is
                // released.
                mCloudLoadListener = null;
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                notifyError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "onVideoAdPreLoadFail"));
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                notifyLoaded();
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                CloudError cloudError = CloudError.obtain(CloudError.ERROR_CODE_COMMON);
                if (windAdError != null) {
                    int errorCode = windAdError.getErrorCode();
                    String message = windAdError.getMessage();
                    // Code 200000 is passed with an extra 0 argument; any other SDK code keeps
                    // only its code and message, and a null SDK error keeps the common code.
                    if (errorCode == 200000) {
                        cloudError = CloudError.obtain(errorCode, message, 0);
                    } else {
                        cloudError = CloudError.obtain(errorCode, message);
                    }
                }
                notifyError(cloudError);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                onShow();
                onVideoStart();
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                onVideoCompleted();
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                CloudError cloudError = CloudError.obtain(CloudError.ERROR_CODE_COMMON);
                if (windAdError != null) {
                    cloudError = CloudError.obtain(windAdError.getErrorCode(), windAdError.getMessage());
                }
                onVideoError(cloudError);
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // A close after an incomplete play counts as a skip, a complete one as a reward,
                // and a null info as neither; onClose fires in every case.
                if (windRewardInfo != null && !windRewardInfo.isComplete()) {
                    onSkipVideo();
                } else if (windRewardInfo != null) {
                    onReward();
                }
                onClose();
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                onClick();
            }

        });
        Context context = cloudParams.getContext();
        // An Activity context goes to the Activity overload of loadAd; any other context uses the
        // overload without it.
        if (context instanceof Activity) {
            windRewardedVideoAd.loadAd((Activity) context, adRequest);
        } else {
            windRewardedVideoAd.loadAd(adRequest);
        }
    }

    // Reports the loaded ad only once, for preload and load success alike
    public final void notifyLoaded() {
        if (loadedNotified) {
            return;
        }
        onLoaded(new RewardVideoAdWrapper(this));
        loadedNotified = true;
    }

    public final void notifyError(CloudError error) {
        onError(error);
        mCloudLoadListener = null;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // If there was no prior load or the ad is not ready yet, this is reported as a video error
        // rather than showing nothing.
        if (adRequest != null && windRewardedVideoAd.isReady(adRequest.getPlacementId())) {
            windRewardedVideoAd.show(activity, adRequest);
        } else {
            onVideoError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "windRewardedVideoAd not ready"));
        }
    }
}
