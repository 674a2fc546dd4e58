/*
 * Adapts an ad SDK `NativeResponse` to the `BaseNative` contract. Content getters read from the
 * response and return null (or -1) once it is missing. `registerViewForInteraction` gives the
 * response the container, then sends clicks on the container and on each listed view through
 * `performClick`. `performClick` passes the click to the response, together with the
 * `showDownloadDialog` flag, before telling the caller's listener. `destroy` drops the response,
 * after which every getter falls back to its empty value.
 */
package com.zalbevan.bd.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.zalbevan.bd.R;
import com.zalbevan.common.base.BaseNative;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.SdkChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one SDK response, given at construction; nothing in this class replaces it except
 * `destroy`, which sets it to null.
 */
public class BdNativeAd extends BaseNative {

    /**
     * Read on every click in `performClick` and passed to `handleClick`; set it through
     * `setShowDownloadDialog` before the user can click.
     */
    public boolean showDownloadDialog;
    public NativeResponse nativeResponse;

    public BdNativeAd(NativeResponse response) {
        this.nativeResponse = response;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.BD;
    }

    /**
     * Asks the response whether an app must be downloaded; with no response it falls back to
     * `BaseNative`, which checks `getInteractionType() == 4`, so it returns false here.
     */
    @Override
    public boolean isDownload() {
        if (nativeResponse != null) {
            return nativeResponse.isNeedDownloadApp();
        }
        return super.isDownload();
    }

    /**
     * Returns 3. `BaseNative` checks against 5 for `isDial` and 4 for `isDownload`, so the
     * inherited `isDial` is always false for this class.
     */
    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public int getClientAdLogoResId() {
        return R.drawable.cad_protocol_bd_logo_white;
    }

    /**
     * Maps the image count to a mode: 3 or more URLs give 2, and 1 or 2 URLs give 3. No response
     * or a null list gives -1. It never returns 6, so the inherited `isVideo` is false.
     */
    @Override
    public int getImageMode() {
        if (nativeResponse != null) {
            List<String> imgList = getImageList();
            if (imgList != null) {
                return imgList.size() >= 3 ? 2 : 3;
            }
        }
        return -1;
    }

    @Override
    public String getTitle() {
        if (nativeResponse != null) {
            return nativeResponse.getTitle();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (nativeResponse != null) {
            return nativeResponse.getDesc();
        }
        return null;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public BdNativeAd setShowDownloadDialog(boolean showDownloadDialog) {
        this.showDownloadDialog = showDownloadDialog;
        return this;
    }

    @Override
    public void setVideoListener(CloudVideoListener listener) {
        //没视频不回调
    }

    @Override
    public String getAppName() {
        if (nativeResponse != null) {
            return nativeResponse.getBrandName();
        }
        return null;
    }

    /**
     * A non-empty single image URL is wrapped in a new one-element list. When that URL is empty or
     * null, the response's multi-picture list is returned as is, and it may hold several URLs or
     * be null.
     */
    @Override
    public List<String> getImageList() {
        if (nativeResponse != null) {
            String imgUrl = nativeResponse.getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                return nativeResponse.getMultiPicUrls();
            } else {
                List<String> imgList = new ArrayList<>();
                imgList.add(imgUrl);
                return imgList;
            }
        }
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public String getAppIcon() {
        if (nativeResponse != null) {
            return nativeResponse.getIconUrl();
        }
        return null;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {

    }

    /**
     * Registration with the response happens only when both the response and the container exist,
     * and its callbacks only log. Click handlers are set even without a response; in that case a
     * click only reaches `interactionListener`.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViewList, FrameLayout.LayoutParams adLogoParams, final ICloudNative.CloudNativeInteractionListener interactionListener) {
        if (nativeResponse != null && container != null) {
            nativeResponse.registerViewForInteraction(container, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    Log.e("BdNativeAd", "onAdClick");
                }

                @Override
                public void onADStatusChanged() {
                    Log.e("BdNativeAd", "onADExposed");
                }

                @Override
                public void onADExposed() {
                    Log.e("BdNativeAd", "onADExposed");
                }

                @Override
                public void onADExposureFailed(int reason) {
                    Log.e("BdNativeAd", "onADExposureFailed");
                }

                @Override
                public void onAdUnionClick() {
                    Log.e("BdNativeAd", "onADStatusChanged");
                }
            });
        }


        if (container != null) {
            // Here `v` is the container itself, so a container click is reported with the
            // container as its view.
            container.setOnClickListener(v -> onListenerClick(interactionListener, v));
        }

        if (clickViewList != null && clickViewList.size() > 0) {
            for (int i = 0; i < clickViewList.size(); i++) {
                View view = clickViewList.get(i);
                if (view != null) {
                    // Each non-null view passes itself to `performClick`; null entries in the list
                    // are skipped.
                    view.setOnClickListener(v -> onViewClick(view, interactionListener, v));
                }
            }
        }

    }

    private void onViewClick(View view, ICloudNative.CloudNativeInteractionListener listener, View v) {
        performClick(view, listener);
    }

    private void onListenerClick(ICloudNative.CloudNativeInteractionListener listener, View v) {
        performClick(v, listener);
    }

    /**
     * Lets the response handle the click first, with the dialog flag, and then notifies the
     * listener. Either step is skipped when its target is null.
     */
    public final void performClick(View v, ICloudNative.CloudNativeInteractionListener listener) {
        LogUtil.d("showDownloadDialog:" + showDownloadDialog);
        if (nativeResponse != null) {
            nativeResponse.handleClick(v, showDownloadDialog);
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * `timeoutMillis` is ignored: availability is decided only by the response. After `destroy`
     * this returns false.
     */
    @Override
    public boolean isAvailable(Context context, long timeoutMillis) {
        if (nativeResponse != null) {
            return nativeResponse.isAdAvailable(context);
        }
        return false;
    }

    @Override
    public void destroy() {
        nativeResponse = null;
    }

    @Override
    public String getECPMLevel() {
        if (nativeResponse != null) {
            return nativeResponse.getECPMLevel();
        }
        return null;
    }
}
