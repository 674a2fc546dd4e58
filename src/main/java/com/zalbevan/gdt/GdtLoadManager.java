/*
 * Implements the BaseLoadManager load entry points for one ad SDK. Splash and reward video are
 * handed to GdtSplashLoader and GdtRewardVideoRequest. Full-screen video, interstitial express,
 * native express and draw fail at once through onError. Interstitial reuses loadNative by wrapping
 * its listener. loadNative checks its parameters, builds a NativeUnifiedAD with the requested
 * count and play policy, and turns each returned NativeUnifiedADData into a GdtNativeAd through
 * convertToCloudNativeAd before passing the list on.
 */
package com.zalbevan.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.gdt.core.GdtNativeAd;
import com.zalbevan.gdt.core.GdtSplashLoader;
import com.zalbevan.gdt.request.GdtRewardVideoRequest;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtLoadManager extends BaseLoadManager {


    /**
     * @param cloudLoadParam 请求广告的参数config
     * @param cloudFullScreenVideoLoadListener 回调服务层的广告变化监听器
     */

    @Override
    public void loadFullScreenVideo(ICloudLoadParam cloudLoadParam, ICloudLoadManager.CloudFullScreenVideoLoadListener cloudFullScreenVideoLoadListener) {
        // Formats that are not supported report ERROR_CODE_COMMON to the listener instead of
        // loading anything.
        onError(CloudError.ERROR_CODE_COMMON, "loadFullScreenVideo not supported", cloudFullScreenVideoLoadListener);
    }

    @Override
    public void loadSplash(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        // A new GdtSplashLoader is built for each call, so no loader state carries over between
        // splash requests.
        new GdtSplashLoader(param).load(param,listener);
    }

    private List<ICloudNative> convertToCloudNativeAd(ICloudLoadParam cloudLoadParam, List<NativeUnifiedADData> ads) {
        // A null or empty result yields null rather than an empty list, and that null is what
        // onLoaded then receives.
        if (ads == null || ads.size() <= 0) {
            return null;
        }
        List<ICloudNative> nativeAds = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            GdtNativeAd ad = new GdtNativeAd(ads.get(i));
            if (cloudLoadParam != null) {
                // Each ad gets the request's auto-play policy; the setter is skipped when the
                // parameter object is null.
                ad.setAutoPlayPolicy(cloudLoadParam.getAutoPlayPolicy());
            }
            nativeAds.add(ad);
        }
        return nativeAds;
    }

    @Override
    public void loadInterstitial(ICloudLoadParam cloudLoadParam, ICloudLoadManager.CloudInterstitialLoadListener listener) {
        // Interstitials are loaded as native ads. The wrapping listener forwards the same list and
        // errors to the interstitial listener, and skips both when that listener is null.
        loadNative(cloudLoadParam, new ICloudLoadManager.CloudNativeLoadListener() {
            public void onLoadedNatives(List<ICloudNative> nativeAds) {
                if (listener != null) {
                    listener.onLoaded(nativeAds);
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                if (listener != null) {
                    listener.onError(cloudError);
                }
            }

            @Override
            public void onLoaded(List<ICloudNative> nativeAds) {
                onLoadedNatives(nativeAds);
            }
        });
    }


    @Override
    public void loadInterstitialExpress(ICloudLoadParam cloudLoadParam, ICloudLoadManager.CloudInterstitialExpressLoadListener listener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadInterstitialExpress not supported", listener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam cloudLoadParam, ICloudLoadManager.CloudNativeExpressLoadListener listener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadNativeExpress not supported", listener);
    }

    @Override
    public void loadDraw(ICloudLoadParam cloudLoadParam, ICloudLoadManager.CloudDrawLoadListener listener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadDraw not supported", listener);
    }

    @Override
    public void loadNative(ICloudLoadParam cloudLoadParam, ICloudLoadManager.CloudNativeLoadListener listener) {
        if (null == cloudLoadParam) {
            onError(CloudError.ERROR_CODE_COMMON, "loadNativeAd param == null", listener);
            return;
        }

        Context context = cloudLoadParam.getContext();
        String slotId = cloudLoadParam.getSlotId();
        if (context == null || TextUtils.isEmpty(slotId)) {
            onError(CloudError.ERROR_CODE_COMMON, "loadNativeAd context == null || TextUtils.isEmpty(slotId)", listener);
            return;
        }
        int nativeCount = cloudLoadParam.getRequestCount();
        // A count of zero or less is treated as one, so loadData always asks for at least one ad.
        if (nativeCount <= 0) {
            nativeCount = 1;
        }
        int playPolicy;
        int autoPlayPolicy=cloudLoadParam.getAutoPlayPolicy();
        // 1：自动播放，2：手动播放
        if (autoPlayPolicy==1){
            playPolicy= 1;
        }else{
            playPolicy= 2;
        }
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, slotId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError error) {
                if (listener != null) {
                    // Starts from a generic error and replaces it with the SDK's code and message
                    // only when an AdError is supplied.
                    CloudError cloudError = CloudError.obtain(CloudError.ERROR_CODE_COMMON);
                    if (error != null) {
                        cloudError = CloudError.obtain(error.getErrorCode(), error.getErrorMsg());
                    }
                    listener.onError(cloudError);
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                if (listener != null) {
                    listener.onLoaded(convertToCloudNativeAd(cloudLoadParam, ads));
                }
            }

        });
        // The play policy and container render mode are set before loadData, which starts the
        // request for nativeCount ads.
        nativeUnifiedAD.setVideoPlayPolicy(playPolicy);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(nativeCount);
    }

    @Override
    public void loadRewardVideo(ICloudLoadParam cloudLoadParam, ICloudLoadManager.CloudRewardVideoListener listener) {
        new GdtRewardVideoRequest().load(cloudLoadParam, listener);
    }


}
