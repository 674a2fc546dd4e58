/*
 * Gives every `ICloudInterstitialExpress` member a fixed default, so a subclass overrides only
 * what its ad supports. The content getters return null, the flags return false and the numeric
 * getters return 0. The lifecycle methods do nothing.
 */
package com.zalbevan.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.protocol.core.ICloudInterstitialExpress;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.List;

/**
 * Because `isAvailable` returns false here, a subclass that does not override it is never reported
 * as available.
 */
public abstract class BaseInterstitialExpress implements ICloudInterstitialExpress {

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
    public String getAdLogo() {
        return null;
    }

    @Override
    public int getClientAdLogoResId() {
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
     * Does nothing: no click or view handling happens unless a subclass overrides this.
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
