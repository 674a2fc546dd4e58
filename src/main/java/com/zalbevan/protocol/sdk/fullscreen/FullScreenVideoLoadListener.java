/*
 * Receives the loaded full-screen video ad or an error, and later the show, click and close events
 * of that ad.
 */
package com.zalbevan.protocol.sdk.fullscreen;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudFullScreenVideo;

/**
 * 全屏视频的加载结果及展示事件
 */
public interface FullScreenVideoLoadListener {
    void onLoaded(ICloudFullScreenVideo ad);

    void onError(CloudError error);

    void onShow();

    void onClick();

    void onClose();
}
