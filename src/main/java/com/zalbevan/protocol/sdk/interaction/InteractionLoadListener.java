/*
 * Result of an interaction load: a list of ICloudNative or any subtype of it, or an error.
 */
package com.zalbevan.protocol.sdk.interaction;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.List;

/**
 * 互动式广告的加载结果
 */
public interface InteractionLoadListener {
    void onLoaded(List<? extends ICloudNative> ads);

    void onError(CloudError error);
}
