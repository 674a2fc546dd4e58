/*
 * Receives splash load events: a CloudError on failure, otherwise show, countdown tick, click,
 * present and close.
 */
package com.zalbevan.protocol.sdk.splash;

import com.zalbevan.protocol.core.CloudError;

public interface SplashLoadListener {
    void onError(CloudError error);

    void onShow();

    void onClose();

    void onTick(long millisUntilFinished);

    void onPresent();

    void onClick();
}
