/*
 * Exposes an SDK native ad object through the cloud native-ad interface. Getters copy the title,
 * description, icon and image URLs out of it, and registerViewForInteraction hands the caller's
 * layout to the SDK so clicks come back through the cloud listener. Video callbacks are wired only
 * when the object is a TTVfObject. Every method checks the wrapped object for null, so after
 * destroy() getters return null or -1 and setters do nothing.
 */
package com.zalbevan.csj.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.csj.R;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Native Ad Adapter for Chuanshanjia SDK implementation
 */
public class CsjNativeAdapter extends BaseNative {

    public TTNtObject nativeObject;

    /**
     * Constructor
     *
     * @param nativeObject The Chuanshanjia native object
     */
    public CsjNativeAdapter(TTNtObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    @Override
    public String getAppIcon() {
        if (nativeObject == null) {
            return null;
        }
        // Returns null both when the ad is gone and when the SDK supplies no icon.
        TTImage icon = nativeObject.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public String getTitle() {
        return nativeObject != null ? nativeObject.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return nativeObject != null ? nativeObject.getDescription() : null;
    }

    @Override
    public List<String> getImageList() {
        if (nativeObject == null) {
            return null;
        }
        // Returns null when the SDK list is null or empty. Null entries and empty URLs are
        // skipped, so images [valid, null, empty-url] yield one URL; if every image is skipped,
        // the result is an empty list rather than null.
        List<TTImage> images = nativeObject.getImageList();
        List<String> list = null;
        if (images != null && images.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                TTImage image = images.get(i);
                if (image != null) {
                    String url = image.getImageUrl();
                    if (!TextUtils.isEmpty(url)) {
                        list.add(url);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public int getClientAdLogoResId() {
        // A fixed drawable from this module's resources, the same for every ad.
        return R.drawable.cad_protocol_csj_logo_white;
    }

    @Override
    public int getImageMode() {
        if (nativeObject == null) {
            return -1;
        }
        // Maps the SDK's image mode to the cloud image mode
        switch (nativeObject.getImageMode()) {
            // Two SDK modes can share a cloud mode: 3 and 16 both become 3, and 5 and 15 both
            // become 6. Any value not listed yields -1.
            case 2:
                return 1;
            case 4:
                return 2;
            case 3:
            case 16:
                return 3;
            case 5:
            case 15:
                return 6;
            default:
                return -1;
        }
    }

    @Override
    public String getAppName() {
        // The app name is taken from the SDK's source field.
        return nativeObject != null ? nativeObject.getSource() : null;
    }

    @Override
    public int getInteractionType() {
        return nativeObject != null ? CsjLoadManager.convertInteractionType(nativeObject.getInteractionType()) : -1;
    }

    @Override
    public View getVideoView(Context context) {
        return nativeObject != null ? nativeObject.getAdView() : null;
    }

    @Override
    public String getECPMLevel() {
        // No eCPM level is available from this SDK object, so this is always null.
        return null;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ;
    }

    @Override
    public void registerViewForInteraction(ViewGroup contentViewGroup, List<View> clickViews, FrameLayout.LayoutParams layoutParams, final ICloudNative.CloudNativeInteractionListener interactionListener) {
        // Registration needs both the ad and a container; without either it returns without
        // registering anything.
        if (nativeObject == null || contentViewGroup == null) {
            return;
        }
        // A null click list becomes an empty one. The container alone is passed as the group view
        // list, alongside the caller's click views.
        if (clickViews == null) {
            clickViews = new ArrayList<>();
        }
        List<View> groupViews = new ArrayList<>();
        groupViews.add(contentViewGroup);
        nativeObject.registerViewForInteraction(contentViewGroup, groupViews, clickViews, new TTNtObject.AdInteractionListener() {
            @Override
            public void onShow(TTNtObject ad) {
            }

            @Override
            public void onClicked(View view, TTNtObject ad) {
                if (interactionListener != null) {
                    interactionListener.onClick(view);
                }
            }

            @Override
            public void onCreativeClick(View view, TTNtObject ad) {
                if (interactionListener != null) {
                    interactionListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        // Only TTVfObject instances take video callbacks. For any other native object the listener
        // is ignored, and progress updates are never forwarded.
        if (nativeObject instanceof TTVfObject) {
            ((TTVfObject) nativeObject).setVideoListener(new TTVfObject.VideoVfListener() {
                @Override
                public void onVideoLoad(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int code, int extraCode) {
                    if (videoListener != null) {
                        // Only the primary code becomes a CloudError; extraCode is discarded.
                        videoListener.onVideoError(CloudError.obtain(code));
                    }
                }

                @Override
                public void onVideoStartPlay(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onVideoComplete(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoPaused(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoContinuePlay(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoContinuePlay();
                    }
                }
            });
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
        if (nativeObject != null) {
            nativeObject.setDownloadListener(new CsjDownloadListenerAdapter(listener));
        }
    }

    @Override
    public void destroy() {
        // Clears the reference without any SDK destroy call; every method then returns early.
        nativeObject = null;
    }
}
