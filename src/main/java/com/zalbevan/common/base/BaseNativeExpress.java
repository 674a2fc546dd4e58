/*
 * Supplies fixed defaults for every `ICloudNativeExpress` member so an express ad subclass
 * overrides only what it supports. The getters return null, the flags return false and the numeric
 * values return 0. The register, resume and destroy methods do nothing.
 */
package com.zalbevan.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.ICloudNativeExpress;

import java.util.List;

/**
 * `isAvailable` returns false here, so a subclass must override it to ever be reported as
 * available.
 */
public abstract class BaseNativeExpress implements ICloudNativeExpress {

    @Override
    public String getAdLogo() {
        return null;
    }

    @Override
    public int getClientAdLogoResId() {
        return 0;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isDial() {
        return false;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    /**
     * Does nothing: the views and listener are ignored unless a subclass overrides this.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams adLogoLayoutParams, ICloudNative.CloudNativeInteractionListener interactionListener) {

    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isAvailable(Context context, long availableAdTime) {
        return false;
    }

    @Override
    public void resume() {

    }

}
