/*
 * Wraps a KsFullScreenVideoAd as a BaseFullScreenVideo, translating the SDK's full-screen
 * callbacks into the cloud interaction and video listeners. It launches playback with a
 * configuration built from the stored orientation. Callers set the orientation with setOrientation
 * and register listeners before calling showFullScreenVideo. The interaction listener is captured
 * by the anonymous SDK listener, while the video listener is read from its field each time an
 * event fires. destroy drops the ad, which turns later listener registration and showing into
 * no-ops.
 */
package com.zalbevan.ks.core;

import android.app.Activity;
import android.content.res.Configuration;

import com.zalbevan.common.base.BaseFullScreenVideo;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudFullScreenVideo;
import com.zalbevan.protocol.core.SdkChannel;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

public class KsFullScreenVideoAdapter extends BaseFullScreenVideo {

    public KsFullScreenVideoAd ad;

    public CloudVideoListener videoListener;

    /**
     * Compared against Configuration.ORIENTATION_LANDSCAPE when showing; any other value,
     * including the default 0, requests a non-landscape layout.
     */
    public int orientation;

    public KsFullScreenVideoAdapter(KsFullScreenVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.KS_V2;
    }

    @Override
    public int getInteractionType() {
        return -1;
    }

    @Override
    public void destroy() {
        ad = null;
        videoListener = null;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {

    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setFullScreenVideoInteractionListener(ICloudFullScreenVideo.CloudFullScreenVideoInteractionListener interactionListener) {
        // Registration is skipped when the ad is null, so listeners passed after destroy are never
        // attached.
        if (ad != null) {
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }

                // Video start doubles as the show event: onShow fires first, then onVideoStart.
                @Override
                public void onVideoPlayStart() {
                    if (interactionListener != null) {
                        interactionListener.onShow(null);
                    }
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (videoListener != null) {
                        videoListener.onVideoError(CloudError.obtain(code));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (interactionListener != null) {
                        interactionListener.onSkipVideo();
                    }
                }
            });
        }
    }

    @Override
    public void showFullScreenVideo(Activity activity) {
        // Showing returns silently when there is no activity, no ad, or the SDK reports the ad as
        // not enabled, so callers get no callback in these cases.
        if (activity == null || ad == null || !ad.isAdEnable()) {
            return;
        }
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder()
                .showLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE);
        KsVideoPlayConfig videoPlayConfig = builder.build();
        ad.showFullScreenVideoAd(activity, videoPlayConfig);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
