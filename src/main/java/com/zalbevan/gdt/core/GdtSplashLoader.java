/*
 * Splash ad that keeps loading and showing apart. The inner SplashRequest builds a SplashAD and
 * calls fetchAdOnly. Its listener sets loaded and reports success, then maps the SDK's later
 * present, exposure, click, tick and dismiss events onto the base splash callbacks. show puts the
 * ad into the container only once loaded is true, so it must come after a successful load.
 */
package com.zalbevan.gdt.core;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.core.SdkChannel;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通开屏：先只拉取，show时放入容器
 */
public class GdtSplashLoader extends BaseSplash {

    public SplashAD splashAD;
    /**
     * Set from the SDK callback; onNoAD uses it to tell a load failure from a failure after
     * loading.
     */
    public boolean loaded;

    public GdtSplashLoader(ICloudLoadParam param) {
        super(param);
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new SplashRequest();
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.GDT;
    }

    @Override
    public void show() {
        if (splashAD != null && loaded) {
            // The skip view is optional; when it is present, a tap ends the splash through onSkip.
            if (mSkipView != null) {
                mSkipView.setOnClickListener(v -> onSkip());
            }
            splashAD.showAd(mContainer);
        } else {
            onShowError("SplashAD is null");
        }
    }

    public class SplashRequest extends BaseSplashRequest {

        @Override
        public void realRequest(ICloudLoadParam param) {
            // Assigning the outer field lets show reach this same SplashAD; the timeout from param
            // is passed to the SDK.
            splashAD = new SplashAD(param.getContext(), getSlotId(), new SplashADListener() {
                @Override
                public void onADLoaded(long expireTimestamp) {
                    loaded = true;
                    onLoaded(GdtSplashLoader.this);
                }

                @Override
                public void onNoAD(AdError error) {
                    // A null SDK error still gives a CloudError, with the common code.
                    CloudError cloudError = error != null
                            ? CloudError.obtain(error.getErrorCode(), error.getErrorMsg()) : CloudError.obtain(CloudError.ERROR_CODE_COMMON);
                    // The same callback covers both phases: before onADLoaded it fails the
                    // request, and after it the failure is reported as a show error.
                    if (loaded) {
                        onShowError(cloudError.getMessage());
                    } else {
                        onError(cloudError);
                    }
                }

                @Override
                public void onADPresent() {
                    // One presentation event raises both the present and the show-success
                    // callbacks, in that order.
                    onPresent();
                    onShowSuccess();
                }

                @Override
                public void onADExposure() {
                    onShow(mContainer);
                }

                @Override
                public void onADClicked() {
                    onClick(mContainer);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    onTick(millisUntilFinished);
                }

                @Override
                public void onADDismissed() {
                    onDismiss();
                }
            }, param.getTimeout());
            splashAD.fetchAdOnly();
        }
    }
}
