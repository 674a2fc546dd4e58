/*
 * Wraps a loaded KsDrawAd as the BaseDraw the cloud layer expects, relaying the SDK's show, click
 * and playback callbacks to the cloud listeners. setVideoListener only stores its listener, while
 * setDrawInteractionListener registers the SDK callback. That callback reads both listener fields
 * each time an event fires, so a video listener set before or after that call is still reached.
 * destroy clears all three fields, after which getDrawView returns null and every callback is
 * dropped.
 */
package com.zalbevan.ks.core;

import android.content.Context;
import android.view.View;

import com.zalbevan.common.base.BaseDraw;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.SdkChannel;
import com.kwad.sdk.api.KsDrawAd;

public class KsDrawAdapter extends BaseDraw {

    public KsDrawAd ad;

    public CloudVideoListener videoListener;

    public ICloudDraw.CloudDrawInteractionListener interactionListener;

    public KsDrawAdapter(KsDrawAd ad) {
        this.ad = ad;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.KS;
    }

    @Override
    public int getInteractionType() {
        // Reports -1 whatever the wrapped ad is.
        return -1;
    }

    @Override
    public void destroy() {
        ad = null;
        videoListener = null;
        interactionListener = null;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {

    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setDrawInteractionListener(ICloudDraw.CloudDrawInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        // Without an ad (never loaded or already destroyed) the listener is stored but no SDK
        // callback is registered, so no show or click events will arrive.
        if (ad != null) {
            ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        // The SDK click callback carries no view, so null is passed as the clicked
                        // view.
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // The SDK reports no error code for this event, so the generic common
                        // error code is substituted.
                        videoListener.onVideoError(CloudError.obtain(CloudError.ERROR_CODE_COMMON));
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    if (videoListener != null) {
                        videoListener.onVideoContinuePlay();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }
            });
        }
    }

    @Override
    public void render() {
        // No rendering happens here; success is reported synchronously to whichever interaction
        // listener is set, and the view itself is built in getDrawView.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public View getDrawView(Context context) {
        if (ad == null || context == null) {
            return null;
        }
        return ad.getDrawView(context);
    }
}
