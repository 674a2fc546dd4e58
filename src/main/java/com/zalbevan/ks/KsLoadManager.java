/*
 * Bridges the Ks SDK's load manager to the common ad-loading interface. Each SDK-backed load
 * builds a KsScene from the request parameters with getAdScene, then issues the SDK request. It
 * wraps any returned SDK ads in Ks adapter objects before passing them to the caller's listener.
 * Interstitials reuse the native path, splash loading is handed entirely to KsSplashAdapter, and
 * the two express formats are refused as unsupported. Most errors go through the base class's
 * onError, while the reward video path reports some cases directly with an extra flag of 0.
 */
package com.zalbevan.ks;

import android.text.TextUtils;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.ks.core.KsDrawAdapter;
import com.zalbevan.ks.core.KsFullScreenVideoAdapter;
import com.zalbevan.ks.core.KsNativeAdapter;
import com.zalbevan.ks.core.KsRewardVideoAdapter;
import com.zalbevan.ks.core.KsSplashAdapter;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KsLoadManager extends BaseLoadManager {

    /**
     * Fetched once from KsSdkManager when the manager is constructed. Every SDK-backed load checks
     * it for null and reports a common error if it is missing.
     */
    private com.kwad.sdk.api.KsLoadManager mKsLoadManager;
    /**
     * The only SDK error code that loadRewardVideo handles differently from the others.
     */
    private static final int ERROR_NO_AD_40003 = 40003;

    public KsLoadManager() {
        mKsLoadManager = KsSdkManager.getKsLoadManager();
    }


    /**
     * Wraps each SDK ad in its own adapter and keeps the list order. A null or empty input gives
     * null rather than an empty list, and loadDraw passes that null to onLoaded, not to an error.
     */
    private List<ICloudDraw> convertToCloudDrawAd(List<KsDrawAd> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<ICloudDraw> cloudDrawAdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KsDrawAd ksDrawAd = list.get(i);
            cloudDrawAdList.add(new KsDrawAdapter(ksDrawAd));
        }
        return cloudDrawAdList;
    }

    private List<ICloudNative> convertToCloudNativeAd(ICloudLoadParam param, List<KsNativeAd> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<ICloudNative> cloudNativeAdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KsNativeAd ksNativeAd = list.get(i);
            KsNativeAdapter cloudNativeAd = new KsNativeAdapter(ksNativeAd);
            // The auto-play policy is copied onto each adapter only when param is non-null.
            if (param != null) {
                cloudNativeAd.setVideoAutoPlayMode(param.getAutoPlayPolicy());
            }
            cloudNativeAdList.add(cloudNativeAd);
        }
        return cloudNativeAdList;
    }

    /**
     * 获取快手平台广告请求所需条件参数
     */
    public static KsScene getAdScene(ICloudLoadParam param) {
        // Starts from a builder for slot 0, so a scene is still returned when param is null, the
        // slot id is empty, or parsing fails.
        KsScene.Builder builder = new KsScene.Builder(0L);
        if (param != null) {
            int adCount = param.getRequestCount();
            // A request count of zero or less becomes 1. The count is applied only when the slot
            // id is non-empty.
            if (adCount <= 0) {
                adCount = 1;
            }
            // Any Throwable is caught and printed. A non-numeric slot id leaves the slot-0
            // builder, while bad expand JSON keeps the builder that already has the slot and adNum
            // set.
            try {
                String slotId = param.getSlotId();
                if (!TextUtils.isEmpty(slotId)) {
                    builder = new KsScene.Builder(Long.parseLong(slotId));
                    builder.adNum(adCount);
                    String expandParam = param.getExpandParam();
                    if (!TextUtils.isEmpty(expandParam)) {
                        // Only keys that are present override the builder; the has checks stop
                        // optInt from writing 0 for absent keys. For example, slot "123", count 0
                        // and {"width":600} give slot 123, adNum 1 and width 600.
                        JSONObject jsonObject = new JSONObject(expandParam);
                        // 扩展参数数据覆盖
                        if (jsonObject.has("action")) {
                            builder.action(jsonObject.optInt("action"));
                        }
                        if (jsonObject.has("width")) {
                            builder.width(jsonObject.optInt("width"));
                        }
                        if (jsonObject.has("height")) {
                            builder.height(jsonObject.optInt("height"));
                        }
                        if (jsonObject.has("ad_style")) {
                            builder.adStyle(jsonObject.optInt("ad_style"));
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return builder.build();
    }


    @Override
    public void loadDraw(ICloudLoadParam param, final ICloudLoadManager.CloudDrawLoadListener drawListener) {
        if (mKsLoadManager != null) {
            mKsLoadManager.loadDrawAd(getAdScene(param), new com.kwad.sdk.api.KsLoadManager.DrawAdListener() {
                @Override
                public void onDrawAdLoad(List<KsDrawAd> list) {
                    // A null listener drops the result silently. A null or empty SDK list arrives
                    // at onLoaded as null.
                    if (drawListener != null) {
                        drawListener.onLoaded(convertToCloudDrawAd(list));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The outer class is named to reach the base-class onError, since this
                    // listener's own onError has the same name.
                    KsLoadManager.this.onError(code, msg, drawListener);
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadDrawAd mVfNative == null", drawListener);
        }
    }

    @Override
    public void loadFullScreenVideo(final ICloudLoadParam param, final ICloudLoadManager.CloudFullScreenVideoLoadListener fullScreenListener) {
        if (mKsLoadManager != null) {
            mKsLoadManager.loadFullScreenVideoAd(getAdScene(param), new com.kwad.sdk.api.KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    KsLoadManager.this.onError(code, msg, fullScreenListener);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    // Only the first ad is used. Unlike the draw and native paths, an empty list
                    // here is reported as an error.
                    if (list != null && list.size() > 0) {
                        if (fullScreenListener != null) {
                            KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                            KsFullScreenVideoAdapter cloudFullScreenVideo = new KsFullScreenVideoAdapter(ksFullScreenVideoAd);
                            if (param != null) {
                                // Orientation comes from the request parameters and is copied only
                                // when param is non-null.
                                cloudFullScreenVideo.setOrientation(param.getOrientation());
                            }
                            fullScreenListener.onLoaded(cloudFullScreenVideo);
                        }
                    } else {
                        KsLoadManager.this.onError(CloudError.ERROR_CODE_COMMON, "loadFullScreenVideoAd list is null or empty", fullScreenListener);
                    }
                }

                @Override
                public void onRequestResult(int count) {

                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadFullScreenVideoAd mVfNative == null", fullScreenListener);
        }
    }

    @Override
    public void loadInterstitial(ICloudLoadParam param, final ICloudLoadManager.CloudInterstitialLoadListener interstitialListener) {
        // Interstitials are served by native ads, and the native list is handed over unchanged. A
        // null interstitialListener drops both results and errors.
        loadNative(param, new ICloudLoadManager.CloudNativeLoadListener() {

            @Override
            public void onLoaded(List<ICloudNative> interstitialList) {
                if (interstitialListener != null) {
                    interstitialListener.onLoaded(interstitialList);
                }
            }

            @Override
            public void onError(CloudError cloudError) {
                if (interstitialListener != null) {
                    interstitialListener.onError(cloudError);
                }
            }
        });
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam param, ICloudLoadManager.CloudInterstitialExpressLoadListener interstitialExpressLoadListener) {
        // Express interstitials are never loaded; the caller's listener gets a common error right
        // away.
        onError(CloudError.ERROR_CODE_COMMON, "loadInterstitialExpress not supported", interstitialExpressLoadListener);
    }

    @Override
    public void loadNative(ICloudLoadParam param, final ICloudLoadManager.CloudNativeLoadListener nativeListener) {
        if (mKsLoadManager != null) {
            mKsLoadManager.loadNativeAd(getAdScene(param), new com.kwad.sdk.api.KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    KsLoadManager.this.onError(code, msg, nativeListener);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    // The captured param supplies the auto-play policy applied during conversion.
                    if (nativeListener != null) {
                        nativeListener.onLoaded(convertToCloudNativeAd(param, list));
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadNativeAd mVfNative == null", nativeListener);
        }
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, ICloudLoadManager.CloudNativeExpressLoadListener nativeListener) {
        // Express native ads are refused in the same way, with an immediate common error.
        onError(CloudError.ERROR_CODE_COMMON, "loadNativeExpress not supported", nativeListener);
    }

    @Override
    public void loadRewardVideo(final ICloudLoadParam param, final ICloudLoadManager.CloudRewardVideoListener listener) {
        if (mKsLoadManager != null) {
            mKsLoadManager.loadRewardVideoAd(getAdScene(param), new com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // ERROR_NO_AD_40003 goes straight to the listener with an extra flag of 0.
                    // Every other code passes through the base-class onError without that flag.
                    if (code == ERROR_NO_AD_40003) {
                        if (listener != null) {
                            listener.onError(CloudError.obtain(code, msg, 0));
                        }
                    } else {
                        KsLoadManager.this.onError(code, msg, listener);
                    }
                }

                @Override
                public void onRequestResult(int count) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    if (list != null && list.size() > 0) {
                        if (listener != null) {
                            // Only the first ad is wrapped, and orientation is set on its public
                            // field when param is non-null.
                            KsRewardVideoAdapter cloudRewardVideo = new KsRewardVideoAdapter(list.get(0));
                            if (param != null) {
                                cloudRewardVideo.orientation = param.getOrientation();
                            }
                            listener.onLoaded(cloudRewardVideo);
                        }
                        if (listener != null) {
                            // The cached signal is sent straight after onLoaded in the same
                            // callback, so reward listeners see loaded and then cached.
                            listener.onVideoCached();
                        }
                    } else {
                        if (listener != null) {
                            // An empty list is reported directly with an extra flag of 0, unlike
                            // the full-screen path, which routes it through the base onError.
                            listener.onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "loadRewardVideoAd list is null or empty", 0));
                        }
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadRewardVideoAd mVfNative == null", listener);
        }
    }

    @Override
    public void loadSplash(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        // Splash loading does not use mKsLoadManager and has no null check on it. The adapter is
        // built with param and then loads with that same param and the listener.
        KsSplashAdapter cloudSplashAdapter = new KsSplashAdapter(param);
        cloudSplashAdapter.load(param, listener);
    }
}
