/*
 * Wraps one NativeUnifiedADData as the common native ad type. Getters read straight from the
 * wrapped data and return null or -1 once destroy has cleared it. Showing goes through
 * registerViewForInteraction, which acts only on a NativeAdContainer. It links exposure and click
 * events to the caller's listener, then binds the data to that container.
 */
package com.zalbevan.gdt.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.SdkChannel;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通原生广告，须绑定到AdLoader.createContainer创建的NativeAdContainer里
 */
public class GdtNativeAd extends BaseNative {

    /**
     * Public, and set to null by destroy; every method checks it first, so the ad does nothing
     * after it is destroyed.
     */
    public NativeUnifiedADData adData;
    public int autoPlayPolicy;

    public GdtNativeAd(NativeUnifiedADData adData) {
        this.adData = adData;
    }

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.GDT;
    }

    @Override
    public int getImageMode() {
        return adData != null ? 3 : -1;
    }

    @Override
    public int getInteractionType() {
        if (adData == null) {
            return -1;
        }
        return adData.isAppAd() ? 4 : 3;
    }

    @Override
    public String getAppIcon() {
        return adData != null ? adData.getIconUrl() : null;
    }

    @Override
    public String getTitle() {
        return adData != null ? adData.getTitle() : null;
    }

    @Override
    public String getDescription() {
        return adData != null ? adData.getDesc() : null;
    }

    @Override
    public List<String> getImageList() {
        if (adData == null) {
            return null;
        }
        // Holds at most one image, the single image URL, which is left out when empty; a loaded ad
        // can therefore give an empty list rather than null.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(adData.getImgUrl())) {
            list.add(adData.getImgUrl());
        }
        return list;
    }

    @Override
    public int getClientAdLogoResId() {
        return 0;
    }

    @Override
    public String getAppName() {
        // Same value as getTitle; no separate app name is read from the data.
        return adData != null ? adData.getTitle() : null;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public String getECPMLevel() {
        return adData != null ? adData.getECPMLevel() : null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            FrameLayout.LayoutParams adLogoParams, final ICloudNative.CloudNativeInteractionListener listener) {
        // Any other ViewGroup is ignored without error, and the listener never fires; the cast in
        // bindAdToView depends on this check.
        if (adData == null || !(container instanceof NativeAdContainer)) {
            return;
        }
        // Only exposure and click are forwarded, and each reports the container passed in as the
        // ad view.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onShow(container);
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onClick(container);
                }
            }
        });
        // A null clickViews list is replaced by an empty one, so the ad is still bound with no
        // clickable views registered.
        adData.bindAdToView(container.getContext(), (NativeAdContainer) container, adLogoParams,
                clickViews != null ? clickViews : new ArrayList<>());
    }

    @Override
    public void setVideoListener(CloudVideoListener listener) {
        // 占位广告无视频
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
    }

    @Override
    public void destroy() {
        // Only drops the reference. After this call, getters return null or -1 and registration
        // does nothing.
        adData = null;
    }
}
