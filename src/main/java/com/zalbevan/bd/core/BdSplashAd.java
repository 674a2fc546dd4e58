/*
 * Loads and shows a splash ad through the SDK's `SplashAd`. `createRequest` supplies a
 * `SplashRequest`, and `BaseLoadRequest.load` calls its `realRequest` after checking the load
 * parameters and slot id. `realRequest` turns the timeout and the JSON expand parameter into
 * request extras, builds the `SplashAd`, and starts loading. The SDK's callbacks are mapped to the
 * `BaseSplash` hooks. `show` must come after a request has created `splashAd`, and it draws into
 * the inherited container.
 */
package com.zalbevan.bd.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.core.SdkChannel;

import org.json.JSONObject;

public class BdSplashAd extends BaseSplash {

    /**
     * Stays null until `realRequest` runs; `show` and `getECPMLevel` both check for that.
     */
    public SplashAd splashAd;

    public BdSplashAd(ICloudLoadParam param) {
        super(param);
    }

    /**
     * An inner (non-static) class, so its callbacks can reach `splashAd`, the inherited container,
     * the skip view and the outer hooks.
     */
    public class SplashRequest extends BaseSplashRequest {

        @Override
        public void realRequest(ICloudLoadParam loadParam) {

            // Both flags stay false unless the expand JSON sets them, so a missing, empty or
            // unparsable expand parameter yields false for both extras.
            boolean showLimitClick = false;
            boolean showDownloadDialog = false;
            RequestParameters.Builder builder = new RequestParameters.Builder();
            if (loadParam != null) {
                // The timeout extra is sent only for positive values; 0 or a negative value leaves
                // the SDK default.
                if (loadParam.getTimeout() > 0) {
                    builder.addExtra("timeout", String.valueOf(loadParam.getTimeout()));
                }
                String expandParam = loadParam.getExpandParam();
                if (!TextUtils.isEmpty(expandParam)) {
                    try {
                        // `optBoolean` gives false for a missing or non-boolean key. Malformed
                        // JSON throws in this constructor and is caught, leaving both flags false.
                        // Example: `{"key_show_limit_click":true}` gives region_click "true" and
                        // use_dialog_frame "false".
                        JSONObject jsonObject = new JSONObject(expandParam);
                        showLimitClick = jsonObject.optBoolean("key_show_limit_click");
                        showDownloadDialog = jsonObject.optBoolean("key_show_download_dialog");
                        LogUtil.d("showLimitClick:" + showLimitClick + ",showDownloadDialog:" + showDownloadDialog);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // Unlike the timeout, these two extras are always added, as the strings "true" or
            // "false".
            builder.addExtra("region_click", String.valueOf(showLimitClick));
            builder.addExtra("use_dialog_frame", String.valueOf(showDownloadDialog));

            // loadParam is non-null here when this is reached through load(), which returns early
            // on null.
            splashAd = new SplashAd(loadParam.getContext(), getSlotId(), builder.build(), new SplashAdListener() {
                @Override
                public void onADLoaded() {
                    SplashRequest.this.onLoaded(BdSplashAd.this);
                }

                @Override
                public void onAdFailed(String reason) {
                    SplashRequest.this.onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, reason));
                }

                @Override
                public void onAdPresent() {
                    if (mSkipView != null) {
                        mSkipView.setOnClickListener(v -> BdSplashAd.this.onSkip());
                    }
                    BdSplashAd.this.onPresent();
                    BdSplashAd.this.onShowSuccess();
                    // 展示回调延迟 1 秒发出
                    new Handler(Looper.getMainLooper()).postDelayed(() -> BdSplashAd.this.onShow(mContainer), 1000L);
                }

                @Override
                public void onAdDismissed() {
                    BdSplashAd.this.onDismiss();
                }

                @Override
                public void onAdClick() {
                    BdSplashAd.this.onClick(mContainer);
                }
            });
            splashAd.load();
        }
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new SplashRequest();
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.BD;
    }

    @Override
    public String getECPMLevel() {
        if (splashAd != null) {
            return splashAd.getECPMLevel();
        }
        return super.getECPMLevel();
    }


    /**
     * Reports a show error instead of showing when no request has created `splashAd` yet.
     */
    @Override
    public void show() {
        if (splashAd != null) {
            splashAd.show(mContainer);
        } else {
            onShowError("SplashAd is null");
        }
    }
}
