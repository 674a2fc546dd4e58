/*
 * Requests a GDT reward video ad and relays the SDK listener's callbacks to the base request's
 * lifecycle hooks. realRequest builds a RewardVideoAD with an anonymous listener and starts
 * loading it, and showRewardVideo later displays the stored ad. The listener forwards the
 * cache-ready signal only after the load-success signal, and it turns SDK errors into CloudError
 * values.
 */
package com.zalbevan.gdt.request;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.common.base.rewardvideo.BaseRewardVideoRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.gdt.core.GdtRewardVideo;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoRequest extends BaseRewardVideoRequest {

    // 广点通错误码，出现时以附加标记 0 上报错误
    public static final int[] RETRY_ERROR_CODES = {5004, 5005, 5009, 5013};

    /**
     * Does a linear scan of RETRY_ERROR_CODES. For example, 5009 returns true and 5010 returns
     * false.
     */
    public static boolean isRetryableError(int errorCode) {
        boolean retryable = false;
        for (int retryCode : RETRY_ERROR_CODES) {
            if (retryCode == errorCode) {
                retryable = true;
                break;
            }
        }
        return retryable;
    }

    /**
     * Set by realRequest and read by showRewardVideo. If no request has built it yet,
     * showRewardVideo reports a video error instead of showing.
     */
    public RewardVideoAD rewardVideoAd;

    @Override
    public void realRequest(ICloudLoadParam param) {
        final Context context = param.getContext();
        // Without a context, no SDK object is created and the failure is reported straight away.
        if (context == null) {
            onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "context is null"));
            return;
        }
        rewardVideoAd = new RewardVideoAD(context, getSlotId(), new RewardVideoADListener() {

            /**
             * 如果视频缓存成功回调早于广告请求成功，保存下来等加载成功后主动调用
             */
            public boolean videoCachedEarly;
            // Set only by onADLoad. Together with videoCachedEarly it fixes the callback order,
            // and both fields belong to one listener, so each realRequest starts fresh.
            public boolean adLoaded;

            @Override
            public void onADClick() {
                onClick();
            }

            @Override
            public void onADClose() {
                onClose();
            }

            @Override
            public void onADExpose() {
                onShow();
                // A single exposure is reported both as a show and as the start of the video.
                onVideoStart();
            }

            @Override
            public void onADLoad() {
                /**
                 * 广告加载成功，可在此回调后进行广告展示
                 **/
                LogUtil.d("Business-biz2345-ad", "广点通请求成功");
                adLoaded = true;
                onLoaded(new GdtRewardVideo(GdtRewardVideoRequest.this));
                // Replays a cache signal that arrived before the load, so the base class always
                // sees loaded before cached.
                if (videoCachedEarly) {
                    onVideoCached();
                }
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onError(AdError adError) {
                // The generic common error is kept when the SDK passes a null AdError.
                CloudError cloudError = CloudError.obtain(CloudError.ERROR_CODE_COMMON);
                if (adError != null) {
                    int errorCode = adError.getErrorCode();
                    boolean retryable = GdtRewardVideoRequest.isRetryableError(errorCode);
                    String errorMsg = adError.getErrorMsg();
                    cloudError = retryable ? CloudError.obtain(errorCode, errorMsg, 0) : CloudError.obtain(errorCode, errorMsg);
                }
                // The outer class has to be named here, because an unqualified onError inside this
                // listener would call this same method again.
                GdtRewardVideoRequest.this.onError(cloudError);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                GdtRewardVideoRequest.this.onReward();
            }

            @Override
            public void onVideoCached() {
                if (adLoaded) {
                    LogUtil.d("Business-biz2345-ad", "广点通回调缓存成功");
                    GdtRewardVideoRequest.this.onVideoCached();
                } else {
                    // If the cache signal arrives before the load, only a flag is set, and
                    // onADLoad forwards it later.
                    videoCachedEarly = true;
                    LogUtil.d("Business-biz2345-ad", "广点通加载成功前先回调缓存成功，等待请求成功回调");
                }
            }

            @Override
            public void onVideoComplete() {
                onVideoCompleted();
            }
        });
        // Starts loading, and every outcome arrives only through the listener above.
        rewardVideoAd.loadAD();
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD(activity);
        } else {
            onVideoError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "mRewardVideoAD == null"));
        }
    }
}
