/*
 * Adapts one ad SDK to the common load-manager interface. Feed ads are requested through
 * BaiduNativeManager and each result is wrapped in a BdNativeAd. Interstitial loads reuse that
 * feed path and only forward its results to the interstitial listener. Splash loads are handed to
 * BdSplashAd. Every other ad type fails at once with ERROR_CODE_COMMON through the inherited
 * onError.
 */
package com.zalbevan.bd;

import com.zalbevan.bd.core.BdNativeAd;
import com.zalbevan.bd.core.BdSplashAd;
import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度广告加载：信息流（插屏同信息流）和开屏，其它类型报错
 */
public class BdLoadManager extends BaseLoadManager {

    @Override
    public void loadNative(ICloudLoadParam param, final CloudNativeLoadListener listener) {
        // The check runs before the SDK is called, so the SDK never gets a null context; the
        // listener receives ERROR_CODE_COMMON.
        if (param == null || param.getContext() == null) {
            onError(CloudError.ERROR_CODE_COMMON, "loadNativeAd param == null", listener);
            return;
        }
        // A new native manager is made for every call, with default request parameters; results
        // come back through the feed listener below.
        new BaiduNativeManager(param.getContext(), param.getSlotId()).loadFeedAd(new RequestParameters.Builder().build(),
                new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> ads) {
                        if (listener != null) {
                            // A null or empty result list reaches the listener as null through
                            // onLoaded, not as an error, so listeners must handle a null list.
                            listener.onLoaded(convertToCloudNativeAd(ads, param));
                        }
                    }

                    @Override
                    public void onNativeFail(int code, String msg) {
                        // The SDK's code and message are passed on unchanged inside the
                        // CloudError.
                        BdLoadManager.this.onError(code, msg, listener);
                    }
                });
    }

    @Override
    public void loadInterstitial(ICloudLoadParam param, final CloudInterstitialLoadListener listener) {
        // Interstitials are served as feed ads here: the ICloudNative list is passed through
        // unchanged, and both callbacks are dropped if the listener is null.
        loadNative(param, new CloudNativeLoadListener() {
            @Override
            public void onLoaded(List<ICloudNative> ads) {
                if (listener != null) {
                    listener.onLoaded(ads);
                }
            }

            @Override
            public void onError(CloudError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener) {
        // The same param is given to the BdSplashAd constructor and to its load call.
        new BdSplashAd(param).load(param, listener);
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam param, CloudInterstitialExpressLoadListener listener) {
        // Unsupported types report through the listener instead of throwing, so callers have only
        // one failure path.
        onError(CloudError.ERROR_CODE_COMMON, "loadInterstitialExpress not supported", listener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, CloudNativeExpressLoadListener listener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadNativeExpress not supported", listener);
    }

    @Override
    public void loadDraw(ICloudLoadParam param, CloudDrawLoadListener listener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadDraw not supported", listener);
    }

    @Override
    public void loadRewardVideo(ICloudLoadParam param, CloudRewardVideoListener listener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadRewardVideo not supported", listener);
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam param, CloudFullScreenVideoLoadListener listener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadFullScreenVideo not supported", listener);
    }

    private List<ICloudNative> convertToCloudNativeAd(List<NativeResponse> ads, ICloudLoadParam param) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        // 下载前是否弹窗提示，同开屏一样取自扩展参数
        boolean showDownloadDialog = false;
        // Only an expand-param JSON object whose KEY_SHOW_DOWNLOAD_DIALOG entry is true turns the
        // flag on. A null, malformed or missing value leaves it false.
        try {
            showDownloadDialog = new JSONObject(param.getExpandParam()).optBoolean(ICloudLoadParam.KEY_SHOW_DOWNLOAD_DIALOG);
        } catch (Throwable ignored) {
        }
        List<ICloudNative> list = new ArrayList<>();
        for (NativeResponse ad : ads) {
            // Every ad in one response gets the same download-dialog setting.
            list.add(new BdNativeAd(ad).setShowDownloadDialog(showDownloadDialog));
        }
        return list;
    }
}
