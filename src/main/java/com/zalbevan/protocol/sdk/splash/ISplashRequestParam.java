/*
 * Splash request inputs added to the shared ISdkParam: container and its size, skip view, timeout,
 * Activity, and the startTime key name.
 */
package com.zalbevan.protocol.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.protocol.sdk.ISdkParam;

public interface ISplashRequestParam extends ISdkParam {

    String KEY_START_TIME = "startTime";

    ViewGroup getContainer();

    View getSkipView();

    int getTimeout();

    int getContainerWidth();

    int getContainerHeight();

    Activity getActivity();

}
