/*
 * Contract for a one-shot request: load starts it with the parameters and a listener, and onError
 * or onLoaded, typed by T, carry the outcome.
 */
package com.zalbevan.common.base;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

/**
 * 一次性的广告请求
 */
public interface IClientRequest<T, Request extends ICloudLoadManager.CloudLoadListener<T>> {
    void load(ICloudLoadParam loadParam, Request loadListener);

    void onError(CloudError error);

    void onLoaded(T adContent);
}
