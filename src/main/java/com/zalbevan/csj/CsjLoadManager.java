/*
 * Loads ads of each format through the TTVfNative loader and hands them back as the cloud
 * protocol's ad types. Every load method except loadSplash takes the same path: generateParams
 * turns the shared load param into a VfSlot, the matching loader call gets an anonymous listener,
 * errors go to the inherited onError with the caller's listener, and results are wrapped in
 * adapter classes. The loader is fetched from CsjSdkManager in the constructor; when it is null,
 * those methods report ERROR_CODE_COMMON at once instead of loading. Splash loading skips the
 * loader and delegates to CsjSplashAdapter.
 */
package com.zalbevan.csj;

import android.text.TextUtils;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.csj.core.CsjDrawAdapter;
import com.zalbevan.csj.core.CsjFullScreenVideoAdapter;
import com.zalbevan.csj.core.CsjInterstitialAdapter;
import com.zalbevan.csj.core.CsjNativeAdapter;
import com.zalbevan.csj.core.CsjNativeExpressAdapter;
import com.zalbevan.csj.core.CsjSplashAdapter;
import com.zalbevan.csj.core.CsjRewardVideoAdapter;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CsjLoadManager extends BaseLoadManager {
    private static final int ERROR_CODE_NO_AD = 20001;//无广告
    /**
     * Public and mutable; each load call checks it for null, so a value assigned after
     * construction is used by later loads.
     */
    public TTVfNative mVfNative;

    public CsjLoadManager() {
        mVfNative = CsjSdkManager.getTTNative();
    }

    /**
     * A null load param yields a slot carrying only the builder's own defaults.
     */
    public static VfSlot generateParams(ICloudLoadParam loadParam) {
        VfSlot.Builder builder = new VfSlot.Builder();
        if (loadParam != null) {
            int adCount = loadParam.getRequestCount();
            //广告条数不大于0时默认为1
            adCount = adCount > 0 ? adCount : 1;
            builder.setCodeId(loadParam.getSlotId()).setSupportDeepLink(loadParam.isSupportDeepLink()).setAdCount(adCount);

            // The expand param is a JSON object string; only keys that are present are applied,
            // and each size pair only when both its width and height keys exist. optInt gives 0
            // for a value that is not a number, so
            // {"accepted_img_width":"a","accepted_img_height":300} sets 0 by 300. A malformed
            // string is caught and logged, leaving the slot with the code id, deep-link flag and
            // count already set.
            String expandParam = loadParam.getExpandParam();
            if (!TextUtils.isEmpty(expandParam)) {
                try {
                    JSONObject jsonObject = new JSONObject(expandParam);
                    // 可选，图片尺寸
                    if (jsonObject.has("accepted_img_width") && jsonObject.has("accepted_img_height")) {
                        builder.setImageAcceptedSize(jsonObject.optInt("accepted_img_width"), jsonObject.optInt("accepted_img_height"));
                    }
                    // 用户可以自定义参数控制广告尺寸
                    if (jsonObject.has("accepted_express_width") && jsonObject.has("accepted_express_height")) {
                        builder.setExpressViewAcceptedSize(jsonObject.optInt("accepted_express_width"), jsonObject.optInt("accepted_express_height"));
                    }
                    //可选，用户ID
                    if (jsonObject.has("user_id")) {
                        builder.setUserID(jsonObject.optString("user_id"));
                    }
                    if (jsonObject.has("orientation")) {
                        builder.setOrientation(jsonObject.optInt("orientation"));
                    }
                    if (jsonObject.has("native_ad_type")) {
                        builder.setNativeAdType(jsonObject.optInt("native_ad_type"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.build();
    }


    /**
     * 普通插屏广告
     */
    @Override
    public void loadInterstitial(ICloudLoadParam loadParam, final CloudInterstitialLoadListener interstitialLoadListener) {
        // Interstitials go through the native loader, so results become CsjNativeAdapter items
        // like native ads; a null or empty list reaches onLoaded as null.
        if (mVfNative != null) {
            VfSlot adSlot = generateParams(loadParam);
            mVfNative.loadNativeVn(adSlot, new TTVfNative.NtVfListener() {
                @Override
                public void onError(int code, String message) {
                    // CsjLoadManager.this is needed because the anonymous listener's own onError
                    // would otherwise be called.
                    CsjLoadManager.this.onError(code, message, interstitialLoadListener);
                }

                @Override
                public void onDrawVfLoad(List<TTNtObject> list) {
                    if (interstitialLoadListener != null) {
                        interstitialLoadListener.onLoaded(convertToCloudInterstitialAd(list));
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadInterstitialAd mVfNative == null", interstitialLoadListener);
        }
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam loadParam, final CloudInterstitialExpressLoadListener interstitialExpressLoadListener) {
        if (mVfNative != null) {
            VfSlot adSlot = generateParams(loadParam);
            // Only the first express object is wrapped, even when the slot asked for more; a null
            // or empty list is reported as an error instead of a load.
            mVfNative.loadItExpressVi(adSlot, new TTVfNative.NtExpressVfListener() {
                @Override
                public void onError(int code, String message) {
                    CsjLoadManager.this.onError(code, message, interstitialExpressLoadListener);
                }

                @Override
                public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                    if (list != null && list.size() > 0) {
                        if (interstitialExpressLoadListener != null) {
                            interstitialExpressLoadListener.onLoaded(new CsjInterstitialAdapter(list.get(0)));
                        }
                    } else {
                        CsjLoadManager.this.onError(CloudError.ERROR_CODE_COMMON, "loadInterstitialExpress list == null", interstitialExpressLoadListener);
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadInterstitialAd mVfNative == null", interstitialExpressLoadListener);
        }
    }

    /**
     * 原生广告的回调
     */
    @Override
    public void loadNative(ICloudLoadParam loadParam, final CloudNativeLoadListener nativeLoadListener) {
        if (mVfNative != null) {
            VfSlot adSlot = generateParams(loadParam);
            // The whole result list is converted, so the slot's ad count sets how many adapters
            // the listener receives.
            mVfNative.loadVfList(adSlot, new TTVfNative.VfListListener() {
                @Override
                public void onError(int code, String msg) {
                    CsjLoadManager.this.onError(code, msg, nativeLoadListener);
                }

                @Override
                public void onVfListLoad(List<TTVfObject> ads) {
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onLoaded(convertToCloudNativeAd(ads));
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadNativeAd mVfNative == null", nativeLoadListener);
        }
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam loadParam, final CloudNativeExpressLoadListener nativeExpressLoadListener) {
        if (mVfNative != null) {
            VfSlot adSlot = generateParams(loadParam);
            // Results are wrapped as CsjNativeExpressAdapter items in list order; an empty result
            // reaches onLoaded as null.
            mVfNative.loadNtExpressVn(adSlot, new TTVfNative.NtExpressVfListener() {
                @Override
                public void onError(int code, String msg) {
                    CsjLoadManager.this.onError(code, msg, nativeExpressLoadListener);
                }

                @Override
                public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                    if (nativeExpressLoadListener != null) {
                        nativeExpressLoadListener.onLoaded(convertToCloudNativeExpressAd(list));
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadNativeExpressAd mVfNative == null", nativeExpressLoadListener);
        }
    }

    /**
     * 模版渲染
     */
    @Override
    public void loadDraw(ICloudLoadParam loadParam, final CloudDrawLoadListener drawLoadListener) {
        if (mVfNative != null) {
            VfSlot adSlot = generateParams(loadParam);
            // Draw ads load through the express draw call and become CsjDrawAdapter items; an
            // empty result also arrives as null.
            mVfNative.loadExpressDrawVf(adSlot, new TTVfNative.NtExpressVfListener() {
                @Override
                public void onError(int code, String msg) {
                    CsjLoadManager.this.onError(code, msg, drawLoadListener);
                }

                @Override
                public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                    if (drawLoadListener != null) {
                        drawLoadListener.onLoaded(convertToCloudDrawAd(list));
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadDrawAd mVfNative == null", drawLoadListener);
        }
    }

    /**
     * 激励视频的回调
     */
    @Override
    public void loadRewardVideo(ICloudLoadParam loadParam, final CloudRewardVideoListener videoLoadListener) {
        if (mVfNative != null) {
            VfSlot adSlot = generateParams(loadParam);
            mVfNative.loadRdVideoVr(adSlot, new TTVfNative.RdVideoVfListener() {
                @Override
                public void onError(int code, String msg) {
                    // The no-fill code goes straight to the listener as a CloudError built with a
                    // third argument of 0, skipping the inherited onError that every other failure
                    // here goes through.
                    if (code == ERROR_CODE_NO_AD) {//没有广告填充
                        if (videoLoadListener != null) {
                            videoLoadListener.onError(CloudError.obtain(code, msg, 0));
                        }
                    } else {
                        CsjLoadManager.this.onError(code, msg, videoLoadListener);
                    }
                }

                @Override
                public void onRdVideoVrLoad(TTRdVideoObject ad) {
                    if (videoLoadListener != null) {
                        videoLoadListener.onLoaded(new CsjRewardVideoAdapter(ad));
                    }
                }

                @Override
                public void onRdVideoCached() {
                    if (videoLoadListener != null) {
                        videoLoadListener.onVideoCached();
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadRewardVideoAd mVfNative == null", videoLoadListener);
        }
    }

    /**
     * 全屏视频的回调
     */
    @Override
    public void loadFullScreenVideo(ICloudLoadParam loadParam, final CloudFullScreenVideoLoadListener fullVideoLoadListener) {
        if (mVfNative != null) {
            VfSlot adSlot = generateParams(loadParam);
            // Unlike reward video, every error here, no-fill included, goes through the inherited
            // onError.
            mVfNative.loadFullVideoVs(adSlot, new TTVfNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    CsjLoadManager.this.onError(code, msg, fullVideoLoadListener);
                }

                @Override
                public void onFullVideoVsLoad(TTFullVideoObject ad) {
                    if (fullVideoLoadListener != null) {
                        fullVideoLoadListener.onLoaded(new CsjFullScreenVideoAdapter(ad));
                    }
                }

                @Override
                public void onFullVideoCached() {
                    if (fullVideoLoadListener != null) {
                        fullVideoLoadListener.onVideoCached();
                    }
                }
            });
        } else {
            onError(CloudError.ERROR_CODE_COMMON, "loadFullScreenVideoAd mVfNative == null", fullVideoLoadListener);
        }
    }

    /**
     * 开屏广告
     */
    @Override
    public void loadSplash(ICloudLoadParam loadParam, CloudSplashLoadListener splashLoadListener) {
        // This path does not check mVfNative, so a null loader does not stop it; a new adapter is
        // built on each call and given the same loadParam both at construction and at load.
        CsjSplashAdapter adapter = new CsjSplashAdapter(loadParam);
        adapter.load(loadParam, splashLoadListener);
    }

    /**
     * Wraps each object in order, so three objects become three adapters; a null or empty input
     * returns null rather than an empty list, so listeners of the list-based loads must accept
     * null.
     */
    private List<ICloudNative> convertToCloudNativeAd(List<TTVfObject> ads) {
        if (ads != null && ads.size() > 0) {
            List<ICloudNative> cloudAds = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                cloudAds.add(new CsjNativeAdapter(ads.get(i)));
            }
            return cloudAds;
        }
        return null;
    }

    private List<ICloudNativeExpress> convertToCloudNativeExpressAd(List<TTNtExpressObject> ads) {
        if (ads != null && ads.size() > 0) {
            List<ICloudNativeExpress> cloudAds = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                cloudAds.add(new CsjNativeExpressAdapter(ads.get(i)));
            }
            return cloudAds;
        }
        return null;
    }

    /**
     * Same shape as convertToCloudNativeAd but for the interstitial object type; both produce
     * CsjNativeAdapter, so interstitial and native results share one wrapper.
     */
    private List<ICloudNative> convertToCloudInterstitialAd(List<TTNtObject> ads) {
        if (ads != null && ads.size() > 0) {
            List<ICloudNative> cloudAds = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                cloudAds.add(new CsjNativeAdapter(ads.get(i)));
            }
            return cloudAds;
        }
        return null;
    }

    /**
     * Draw objects are wrapped as CsjDrawAdapter in order, with the same null return for an empty
     * input.
     */
    private List<ICloudDraw> convertToCloudDrawAd(List<TTNtExpressObject> ads) {
        if (ads != null && ads.size() > 0) {
            List<ICloudDraw> cloudAds = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                cloudAds.add(new CsjDrawAdapter(ads.get(i)));
            }
            return cloudAds;
        }
        return null;
    }

    /**
     * Passes 2, 3, 4 and 5 through unchanged and maps every other value to -1, so 1 or 0 gives -1
     * while 4 gives 4.
     */
    public static int convertInteractionType(int sdkInteractionType) {
        int type = -1;
        if (sdkInteractionType == 4) {
            type = 4;
        } else if (sdkInteractionType == 2) {
            type = 2;
        } else if (sdkInteractionType == 3) {
            type = 3;
        } else if (sdkInteractionType == 5) {
            type = 5;
        }
        return type;
    }
}
