/*
 * Wraps an SDK express ad object as an interstitial, forwarding show, click, dismiss and render
 * results to the cloud interstitial listener and wrapping download events. The caller renders with
 * render() and displays with showInterstitial(). The outcome of rendering is reported only through
 * the interaction listener, so that listener must be set to learn whether rendering finished.
 * After destroy() the object is released and every method becomes a no-op.
 */
package com.zalbevan.csj.core;

import android.app.Activity;
import android.view.View;

import com.zalbevan.common.base.BaseInterstitialExpress;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTNtExpressObject;

/**
 * Interstitial video Adapter for Chuanshanjia SDK implementation
 */
public class CsjInterstitialAdapter extends BaseInterstitialExpress {

    public TTNtExpressObject expressObject;

    /**
     * Constructor
     *
     * @param expressObject The Chuanshanjia express object
     */
    public CsjInterstitialAdapter(TTNtExpressObject expressObject) {
        this.expressObject = expressObject;
    }

    @Override
    public int getInteractionType() {
        // The SDK interaction type is mapped by CsjLoadManager; -1 means the adapter was
        // destroyed.
        return expressObject != null ? CsjLoadManager.convertInteractionType(expressObject.getInteractionType()) : -1;
    }

    @Override
    public void destroy() {
        if (expressObject != null) {
            // Clearing the field after destroying prevents a second SDK destroy and makes later
            // calls skip.
            expressObject.destroy();
            expressObject = null;
        }
    }

    @Override
    public void showInterstitial(Activity activity) {
        if (expressObject != null) {
            expressObject.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void setInterstitialInteractionListener(ICloudInterstitialExpress.CloudInterstitialInteractionListener listener) {
        if (expressObject != null) {
            expressObject.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                @Override
                public void onShow(View view, int type) {
                    if (listener != null) {
                        // Views are not forwarded: onShow and onClick both receive null.
                        listener.onShow(null);
                    }
                }

                @Override
                public void onClicked(View view, int type) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }

                @Override
                public void onDismiss() {
                    // Dismissal maps to onClose, while the draw and native express adapters ignore
                    // it.
                    if (listener != null) {
                        listener.onClose();
                    }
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
                        // Only the message is forwarded; the SDK's numeric code is dropped.
                        listener.onRenderFail(msg);
                    }
                }
            });
        }
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ_V2;
    }

    @Override
    public void setVideoListener(CloudVideoListener listener) {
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
}
