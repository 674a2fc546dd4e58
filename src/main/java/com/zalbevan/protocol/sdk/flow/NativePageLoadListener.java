/*
 * Result of a native page load: a list of ICloudNative or any subtype of it, or an error.
 */
package com.zalbevan.protocol.sdk.flow;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.List;

/**
 * 信息流页面广告的加载结果
 */
public interface NativePageLoadListener {
    void onLoaded(List<? extends ICloudNative> ads);

    void onError(CloudError error);
}
