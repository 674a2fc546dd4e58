/*
 * Data and lifecycle for one native ad. The caller reads the title, description, images, icon and
 * logo to lay out its own view. It then passes the container, the clickable child views, layout
 * params for the ad logo and a listener to registerViewForInteraction. isAvailable takes a context
 * and a time value to check whether the ad can still be used. resume and destroy follow the host
 * screen's lifecycle.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 原生广告数据及点击注册
 */
public interface ICloudNative {

    interface CloudNativeInteractionListener extends CloudInteractionListener {
    }

    boolean isVideo();

    boolean isDial();

    boolean isDownload();

    boolean isAvailable(Context context, long availableAdTime);

    void resume();

    void destroy();

    String getAdLogo();

    int getImageMode();

    int getInteractionType();

    String getAppIcon();

    String getTitle();

    String getDescription();

    List<String> getImageList();

    int getClientAdLogoResId();

    String getAppName();

    View getVideoView(Context context);

    String getECPMLevel();

    int getSdkChannelId();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            FrameLayout.LayoutParams adLogoLayoutParams, CloudNativeInteractionListener listener);

    void setVideoListener(CloudVideoListener listener);

    void setDownloadListener(CloudAppDownloadListener listener);
}
