/*
 * Wraps an SDK express ad object as a native express view. render() asks the SDK to build the
 * view, and getNativeExpressView() returns it. The interaction listener learns of shows, clicks
 * and render results, and it learns of closes through the dislike callback. That callback is
 * attached only when the supplied context is an Activity, so with any other context onClose is
 * never delivered. Video and download events are translated through separate setters, and
 * destroy() releases the SDK object so later calls are skipped.
 */
package com.zalbevan.csj.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalbevan.common.base.BaseNativeExpress;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;

/**
 * Native express Ad Adapter for Chuanshanjia SDK implementation
 */
public class CsjNativeExpressAdapter extends BaseNativeExpress {

    public TTNtExpressObject expressObject;

    /**
     * Constructor
     *
     * @param expressObject The Chuanshanjia express object
     */
    public CsjNativeExpressAdapter(TTNtExpressObject expressObject) {
        this.expressObject = expressObject;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ_V2;
    }

    @Override
    public View getNativeExpressView(Context context) {
        return expressObject != null ? expressObject.getExpressNtView() : null;
    }

    @Override
    public int getInteractionType() {
        // The SDK interaction type is mapped by CsjLoadManager; -1 means the adapter was
        // destroyed.
        return expressObject != null ? CsjLoadManager.convertInteractionType(expressObject.getInteractionType()) : -1;
    }

    @Override
    public void setNativeExpressInteractionListener(Context context, final ICloudNativeExpress.CloudNativeExpressInteractionListener listener) {
        if (expressObject != null) {
            // Calling this again replaces the previous SDK interaction callback.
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
                    if (listener != null) {
                        // Render failure is reported without the SDK's message or code, unlike the
                        // draw and interstitial adapters, which pass the message.
                        listener.onRenderFail();
                    }
                }
            });
            // The dislike callback requires an Activity; for other contexts this step is skipped.
            if (context instanceof Activity) {
                expressObject.setDislikeCallback((Activity) context, new TTVfDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Any dislike choice becomes onClose, with its position and value dropped.
                        // Cancel and refuse trigger nothing.
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        }
    }

    @Override
    public void setVideoListener(final CloudVideoListener listener) {
        if (expressObject != null) {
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
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(int code, int extraCode) {
                    if (listener != null) {
                        // Only the primary code becomes a CloudError; extraCode is discarded.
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
    public void destroy() {
        // Destroying and then clearing the field makes a second destroy() and all later calls do
        // nothing.
        if (expressObject != null) {
            expressObject.destroy();
            expressObject = null;
        }
    }
}
