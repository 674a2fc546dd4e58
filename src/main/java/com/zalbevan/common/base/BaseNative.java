/*
 * Defines `isVideo`, `isDial` and `isDownload` in terms of the subclass's `getImageMode` and
 * `getInteractionType`. It treats an ad as available while its age since construction is within
 * the allowed time.
 */
package com.zalbevan.common.base;

import android.content.Context;

import com.zalbevan.protocol.core.ICloudNative;

/**
 * 原生广告基类
 */
public abstract class BaseNative implements ICloudNative {

    /**
     * Set once at construction; `isAvailable` measures age from it.
     */
    private final long createTime;

    public BaseNative() {
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public boolean isVideo() {
        return getImageMode() == 6;
    }

    @Override
    public boolean isDial() {
        return getInteractionType() == 5;
    }

    @Override
    public boolean isDownload() {
        return getInteractionType() == 4;
    }

    @Override
    public boolean isAvailable(Context context, long availableAdTime) {
        // Example: built at 1000 ms, checked at 4000 ms with an allowed time of 5000 gives 3000 <=
        // 5000, so it is available. The same check at 7000 ms gives 6000, so it is not.
        return System.currentTimeMillis() - createTime <= availableAdTime;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public String getAdLogo() {
        return "";
    }

}
