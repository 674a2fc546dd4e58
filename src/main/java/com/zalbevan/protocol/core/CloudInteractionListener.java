package com.zalbevan.protocol.core;

import android.view.View;

/**
 * 广告交互控制。
 */
public interface CloudInteractionListener {
    /**
     * 广告曝光时回调。
     */
    void onShow(View adView);

    /**
     * 广告点击时回调。
     */
    void onClick(View adView);
}
