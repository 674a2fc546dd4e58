/*
 * Adapts a KsNativeAd to the BaseNative contract so callers can read its text, icon and image
 * URLs, build a video view, and bind click, download and playback events through the cloud
 * listener types. Each getter reads the wrapped ad live and falls back to null or -1 once destroy
 * has cleared it. The SDK's numeric interaction and material types are translated into cloud codes
 * by fixed tables. videoAutoPlayMode, set through setVideoAutoPlayMode, decides the auto-start
 * flag that getVideoView uses when it builds the player.
 */
package com.zalbevan.ks.core;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.ks.R;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.SdkChannel;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdapter extends BaseNative {

    public KsNativeAd ad;
    /**
     * Only the value 1 enables auto start in getVideoView; the default 0 and any other value leave
     * it off.
     */
    public int videoAutoPlayMode;

    public KsNativeAdapter(KsNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.KS;
    }

    @Override
    public int getInteractionType() {
        if (ad != null) {
            // Example: a raw type of 1 returns 4 and 2 returns 3; any other value, or a destroyed
            // ad, falls through to -1.
            int interactionType = ad.getInteractionType();
            // map the Kuaishou interaction type to the cloud interaction type
            if (1 == interactionType) {
                return 4;
            } else if (2 == interactionType) {
                return 3;
            }
        }
        return -1;
    }

    @Override
    public void destroy() {
        ad = null;
    }

    @Override
    public String getAppIcon() {
        if (ad != null) {
            return ad.getAppIconUrl();
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (ad != null) {
            return ad.getAppName();
        }
        return null;
    }

    @Override
    public int getClientAdLogoResId() {
        // A fixed drawable from this module's resources, returned regardless of the ad.
        return R.drawable.cad_protocol_ks_logo_white;
    }

    @Override
    public String getDescription() {
        if (ad != null) {
            return ad.getAdDescription();
        }
        return null;
    }

    @Override
    public String getECPMLevel() {
        if (ad != null) {
            // The eCPM number is turned into its decimal string; null comes back only when the ad
            // is gone.
            return String.valueOf(ad.getECPM());
        }
        return null;
    }

    @Override
    public List<String> getImageList() {
        if (ad != null) {
            List<KsImage> imageList = ad.getImageList();
            // A null or empty SDK list yields null rather than an empty list, while a non-empty
            // list whose entries are all null or have empty URLs yields an empty list.
            if (imageList != null && imageList.size() > 0) {
                List<String> imageUrls = new ArrayList<>();
                for (int i=0; i<imageList.size(); i++) {
                    KsImage ksImage = imageList.get(i);
                    if (ksImage != null) {
                        String imageUrl = ksImage.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrls.add(imageUrl);
                        }
                    }
                }
                return imageUrls;
            }
        }
        return null;
    }

    @Override
    public int getImageMode() {
        if (ad != null) {
            // Example: material type 2 maps to 3, 3 maps to 2 and 1 maps to 6; anything else, or
            // no ad, gives -1.
            final int materialType = ad.getMaterialType();
            // map the Kuaishou material type to the cloud image mode
            if (2 == materialType) {
                return 3;
            } else if (3 == materialType) {
                return 2;
            } else if (1 == materialType) {
                return 6;
            }
        }
        return -1;
    }

    @Override
    public String getTitle() {
        if (ad != null) {
            // Title and description both come from getAdDescription, so they return the same text.
            return ad.getAdDescription();
        }
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        if (ad != null) {
            KsAdVideoPlayConfig.Builder builder= new KsAdVideoPlayConfig.Builder();
            // Auto start on data connections is enabled only when videoAutoPlayMode is 1.
            builder.dataFlowAutoStart(videoAutoPlayMode == 1);
            // Sound starts disabled whatever the auto-play mode is.
            builder.videoSoundEnable(false);
            return ad.getVideoView(context, builder.build());
        }
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup interactionView, List<View> allClickView, FrameLayout.LayoutParams bottomViewParams, ICloudNative.CloudNativeInteractionListener interactionListener) {
        if (ad == null) {
            return;
        }
        // Both early returns leave nothing registered, so no click events reach the listener.
        if (interactionView == null) {
            return;
        }

        // The SDK receives a one-item list holding interactionView as its only click target.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(interactionView);

        ad.registerViewForInteraction(interactionView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onClick(view);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
        if (ad != null) {
            ad.setDownloadListener(new KsAppDownloadListener() {
                @Override
                public void onProgressUpdate(int progress) {
                    if (downloadListener != null) {
                        // The SDK reports progress without a file name, so an empty string is
                        // passed as the name while progress goes through unchanged.
                        downloadListener.onDownloadActive("", progress);
                    }
                }

                @Override
                public void onIdle() {
                    if (downloadListener != null) {
                        downloadListener.onIdle();
                    }
                }

                @Override
                public void onDownloadFailed() {
                    if (downloadListener != null) {
                        // The failure callback carries no details, so an empty name and a code of
                        // 0 are passed.
                        downloadListener.onDownloadFailed("", 0);
                    }
                }

                @Override
                public void onDownloadFinished() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished("");
                    }
                }

                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onInstalled() {
                    if (downloadListener != null) {
                        downloadListener.onInstalled("");
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        // Like setDownloadListener, this does nothing when the ad is null, for example after
        // destroy.
        if (ad != null) {
            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPlayComplete() {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int duration) {
                    if (videoListener != null) {
                        videoListener.onVideoError(CloudError.obtain(code));
                    }
                }
            });
        }
    }

    public void setVideoAutoPlayMode(int videoAutoPlayMode) {
        this.videoAutoPlayMode = videoAutoPlayMode;
    }
}
