/*
 * Loads and shows a splash ad through TTVfNative and TTSphObject, building on BaseSplash.
 * createRequest supplies the inner CsjSplashRequest, whose realRequest stores the loaded
 * TTSphObject in splashObject and reports the adapter itself as loaded. show then attaches that
 * object's view to mContainer and maps its interaction callbacks to BaseSplash events.
 * splashObject is shared between the load and show paths, so show only succeeds after a successful
 * load. mSkipView decides whether the SDK countdown stays on.
 */
package com.zalbevan.csj.core;

import android.view.View;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.csj.CsjSdkManager;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;

public class CsjSplashAdapter extends BaseSplash {

    public TTSphObject splashObject;

    public CsjSplashAdapter(ICloudLoadParam param) {
        super(param);
    }


    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new CsjSplashRequest();
    }

    public class CsjSplashRequest extends BaseSplashRequest {

        @Override
        public void realRequest(ICloudLoadParam param) {
            TTVfNative vfNative = CsjSdkManager.getTTNative();
            // Without an initialized native instance the request fails at once with code -200 and
            // never reaches the loader.
            if (vfNative == null) {
                onError(CloudError.obtain(-200, "loadSplashAd mVfNative == null"));
                return;
            }
            vfNative.loadSphVs(CsjLoadManager.generateParams(param), new TTVfNative.SphVfListener() {
                @Override
                public void onSphVsLoad(TTSphObject ttSphObject) {
                    splashObject = ttSphObject;
                    onLoaded(CsjSplashAdapter.this);
                }

                @Override
                public void onError(int code, String message) {
                    // CsjSplashRequest.this is needed because this anonymous listener has its own
                    // onError(int, String), which would otherwise shadow the request's
                    // onError(CloudError).
                    CsjSplashRequest.this.onError(CloudError.obtain(code, message));
                }

                @Override
                public void onTimeout() {
                    // A timeout is reported as a common error that also carries the timeout code,
                    // so both codes reach the listener.
                    CsjSplashRequest.this.onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "timeout", CloudError.ERROR_CODE_TIMEOUT));
                }
            }, param.getTimeout());
        }
    }


    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ;
    }


    @Override
    public boolean notNeedCountDown() {
        // True only when no skip view is set, which is the same case in which show leaves the SDK
        // countdown enabled.
        return mSkipView == null;
    }


    @Override
    public void show() {
        if (splashObject != null) {
            boolean needIntercept = mSkipView != null;
            if (needIntercept) {
                // 关闭 SDK 自带倒计时，由 skip 按钮处理跳过
                splashObject.setNotAllowSdkCountdown();
                mSkipView.setOnClickListener(this::onSkipClick);
            }
            View splashView = splashObject.getSplashView();
            mContainer.addView(splashView);

            splashObject.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
                @Override
                public void onClicked(View view, int type) {
                    CsjSplashAdapter.this.onClick(mContainer);
                }

                @Override
                public void onTimeOver() {
                    CsjSplashAdapter.this.onDismiss();
                }

                @Override
                public void onShow(View view, int type) {
                    CsjSplashAdapter.this.onShow(mContainer);
                }

                @Override
                public void onSkip() {
                    CsjSplashAdapter.this.onSkip();
                }
            });
            // onPresent and onShowSuccess fire right after the view is attached, without waiting
            // for the listener's onShow callback.
            onPresent();
            onShowSuccess();
        } else {
            onShowError("TTSphObject is null");
        }
    }

    private void onSkipClick(View view) {
        onSkip();
    }


    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
        if (splashObject != null) {
            splashObject.setDownloadListener(new CsjDownloadListenerAdapter(downloadListener));
        }
    }


}
