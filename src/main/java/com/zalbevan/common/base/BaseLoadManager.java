/*
 * Base for network load managers, with one helper that wraps a code and message in a CloudError
 * and reports it.
 */
package com.zalbevan.common.base;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;

/**
 * 广告网络加载器基类
 */
public abstract class BaseLoadManager implements ICloudLoadManager {

    public void onError(int code, String message, CloudLoadListener<?> listener) {
        // A null listener means the error is dropped without any report.
        if (listener != null) {
            listener.onError(CloudError.obtain(code, message));
        }
    }
}
