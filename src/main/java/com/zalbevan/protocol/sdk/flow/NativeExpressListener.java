/*
 * Result of a native express load: a list of ICloudNativeExpress or any subtype of it, or an
 * error.
 */
package com.zalbevan.protocol.sdk.flow;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNativeExpress;

import java.util.List;

/**
 * 信息流模板广告的加载结果
 */
public interface NativeExpressListener {
    void onLoaded(List<? extends ICloudNativeExpress> ads);

    void onError(CloudError error);
}
