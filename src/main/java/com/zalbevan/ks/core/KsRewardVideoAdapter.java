/*
 * Wraps a KsRewardVideoAd as an ICloudRewardVideo, relaying the SDK's reward-video callbacks to a
 * single cloud interaction listener. Playback starts with options built from two public fields.
 * Callers set skipThirtySecond and orientation before showRewardVideo, because the play
 * configuration reads them only at that point.
 */
package com.zalbevan.ks.core;

import android.app.Activity;
import android.content.res.Configuration;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudRewardVideo;
import com.zalbevan.protocol.core.SdkChannel;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

public class KsRewardVideoAdapter implements ICloudRewardVideo {

    public final KsRewardVideoAd ad;

    // 显示是否跳过30s再领取奖励
    public boolean skipThirtySecond;
    // 视频展示的方向：2：横屏
    public int orientation;

    public KsRewardVideoAdapter(KsRewardVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.KS;
    }

    @Override
    public int getInteractionType() {
        return -1;
    }

    @Override
    public boolean supportShowWhenCached() {
        // Reports true unconditionally.
        return true;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {

    }

    @Override
    public void setRewardVideoInteractionListener(CloudRewardVideoInteractionListener interactionListener) {
        if (ad != null) {
            ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (interactionListener != null) {
                        interactionListener.onVideoError(CloudError.obtain(code));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (interactionListener != null) {
                        interactionListener.onVideoCompleted();
                    }
                }

                // Video start is reported as both a show and a video start, in that order, on the
                // same listener.
                @Override
                public void onVideoPlayStart() {
                    if (interactionListener != null) {
                        interactionListener.onShow();
                    }
                    if (interactionListener != null) {
                        interactionListener.onVideoStart();
                    }
                }

                @Override
                public void onRewardVerify() {
                    if (interactionListener != null) {
                        interactionListener.onReward();
                    }
                }
            });
        }
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // Only a null ad returns early; otherwise the SDK is asked to show at once.
        if (ad == null) {
            return;
        }
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder()
                .skipThirtySecond(skipThirtySecond)
                .showLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE);
        KsVideoPlayConfig videoPlayConfig = builder.build();
        ad.showRewardVideoAd(activity, videoPlayConfig);
    }
}
