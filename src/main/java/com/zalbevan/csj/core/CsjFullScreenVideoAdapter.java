/*
 * Wraps an SDK full-screen video object, showing it on an activity and routing its callbacks to
 * the cloud interaction and video listeners. The video listener is only stored in a field and is
 * read when the SDK reports completion. It may therefore be set before or after the interaction
 * listener, but completion reaches it only after setFullScreenVideoInteractionListener has
 * registered the SDK callback. destroy() just drops the reference, after which every call is
 * skipped.
 */
package com.zalbevan.csj.core;

import android.app.Activity;

import com.zalbevan.common.base.BaseFullScreenVideo;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudFullScreenVideo;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTFullVideoObject;

/**
 * Chuanshanjia SDK implementation of the full-screen video advertisement
 */
public class CsjFullScreenVideoAdapter extends BaseFullScreenVideo {
    public TTFullVideoObject fullVideoObject;
    /**
     * Read when the event fires rather than captured, so replacing it redirects later completion
     * events.
     */
    public CloudVideoListener videoListener;

    /**
     * Constructor
     *
     * @param fullVideoObject The Chuanshanjia full-screen video ad object
     */
    public CsjFullScreenVideoAdapter(TTFullVideoObject fullVideoObject) {
        this.fullVideoObject = fullVideoObject;
    }

    @Override
    public void destroy() {
        // No SDK destroy call is made; only the reference is cleared.
        fullVideoObject = null;
    }

    @Override
    public int getInteractionType() {
        // Always -1, because the interaction type is not queried from the SDK object.
        return -1;
    }

    @Override
    public void showFullScreenVideo(Activity activity) {
        // A null activity or a destroyed adapter skips the show without any callback.
        if (fullVideoObject != null && activity != null) {
            fullVideoObject.showFullVideoVs(activity);
        }
    }

    @Override
    public void setFullScreenVideoInteractionListener(final ICloudFullScreenVideo.CloudFullScreenVideoInteractionListener interactionListener) {
        if (fullVideoObject != null) {
            fullVideoObject.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                @Override
                public void onShow() {
                    if (interactionListener != null) {
                        // A full-screen ad has no view to hand over, so onShow and onClick receive
                        // null.
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void onClose() {
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }

                @Override
                public void onVideoBarClick() {
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onVideoComplete() {
                    // Completion goes to the video listener, not the interaction listener, and the
                    // field is read at the moment the event fires.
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
    public void setVideoListener(CloudVideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
        if (fullVideoObject != null) {
            // Byte counts are converted to percentages by the wrapper before reaching the cloud
            // listener.
            fullVideoObject.setDownloadListener(new CsjDownloadListenerAdapter(listener));
        }
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ_V2;
    }
}
