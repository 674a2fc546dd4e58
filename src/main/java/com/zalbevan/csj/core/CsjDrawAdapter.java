/*
 * Wraps an SDK express ad object as a draw-video ad, forwarding rendering, interaction, video and
 * download callbacks into the cloud listener interfaces. The wrapped object is the only state.
 * Every method checks it for null, so after destroy() each setter does nothing and each getter
 * returns null or -1. Render success or failure reaches the caller only through the listener given
 * to setDrawInteractionListener.
 */
package com.zalbevan.csj.core;

import android.content.Context;
import android.view.View;

import com.zalbevan.common.base.BaseDraw;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTNtExpressObject;

/**
 * Draw video Adapter for Chuanshanjia SDK implementation
 */
public class CsjDrawAdapter extends BaseDraw {

    public TTNtExpressObject expressObject;

    /**
     * Constructor
     *
     * @param expressObject The Chuanshanjia express object
     */
    public CsjDrawAdapter(TTNtExpressObject expressObject) {
        this.expressObject = expressObject;
    }

    @Override
    public void destroy() {
        // Destroys the SDK object and clears the field, so later calls skip it and a second
        // destroy() does nothing.
        if (expressObject != null) {
            expressObject.destroy();
            expressObject = null;
        }
    }

    @Override
    public View getDrawView(Context context) {
        // Returns the view the SDK built, or null once destroyed.
        return expressObject != null ? expressObject.getExpressNtView() : null;
    }

    @Override
    public int getInteractionType() {
        // The SDK interaction type goes through CsjLoadManager's mapping; -1 marks a destroyed
        // adapter.
        return expressObject != null ? CsjLoadManager.convertInteractionType(expressObject.getInteractionType()) : -1;
    }

    @Override
    public void setDrawInteractionListener(ICloudDraw.CloudDrawInteractionListener listener) {
        if (expressObject != null) {
            // Each call replaces the SDK's interaction callback. The type arguments are dropped,
            // and dismiss is ignored, so the draw listener never hears of a close.
            expressObject.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                @Override
                public void onShow(View view, int type) {
                   if (listener != null) {
                       listener.onShow(view);
                   }
                }

                @Override
                public void onClicked(View view, int type) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (listener != null) {
                        listener.onRenderSuccess();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Only the message is forwarded; the SDK's numeric code is dropped.
                    if (listener != null) {
                        listener.onRenderFail(msg);
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(CloudVideoListener listener) {
        if (expressObject != null) {
            // Progress updates are forwarded with their current position and duration, while retry
            // clicks are ignored.
            expressObject.setVideoListener(new TTNtExpressObject.ExpressVideoListener() {
                @Override
                public void onVideoStartPlay() {
                    if (listener != null) {
                        listener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPaused() {
                    if (listener != null) {
                        listener.onVideoPause();
                    }
                }

                @Override
                public void onVideoContinuePlay() {
                    if (listener != null) {
                        listener.onVideoContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (listener != null) {
                        listener.onVideoProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(int code, int extraCode) {
                    // Only the primary code becomes a CloudError; extraCode is discarded.
                    if (listener != null) {
                        listener.onVideoError(CloudError.obtain(code));
                    }
                }

                @Override
                public void onClickRetry() {
                }

                @Override
                public void onVideoLoad() {
                    if (listener != null) {
                        listener.onVideoLoad();
                    }
                }
            });
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
        if (expressObject != null) {
            // The wrapper converts byte counts to percentages before they reach the cloud
            // listener.
            expressObject.setDownloadListener(new CsjDownloadListenerAdapter(listener));
        }
    }

    @Override
    public void render() {
        if (expressObject != null) {
            expressObject.render();
        }
    }

    @Override
    public int getSdkChannelId() {
        // Reports channel CSJ, while the interstitial, full-screen and native express adapters
        // report CSJ_V2.
        return SdkChannel.CSJ;
    }
}
