/*
 * Native ad whose view the network builds from a template. The caller sets the interaction
 * listener, calls render, then takes the view from getNativeExpressView. The render outcome and
 * close come back through the listener.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;

/**
 * 模板广告
 */
public interface ICloudNativeExpress extends ICloudNative {

    interface CloudNativeExpressInteractionListener extends CloudInteractionListener {
        void onRenderSuccess();

        void onRenderFail();

        void onClose();
    }

    View getNativeExpressView(Context context);

    void setNativeExpressInteractionListener(Context context, CloudNativeExpressInteractionListener listener);

    void render();
}
