/*
 * Routes ad load requests from the common load-manager interface to the SigMob ad SDK, where only
 * rewarded video is supported. A rewarded-video load creates a fresh request object on every call
 * and hands it the parameters and the listener. Every other ad format is answered at once through
 * onError, with the common error code and a message naming the method.
 */
package com.zalbevan.sigmob;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.sigmob.request.SigMobRewardVideoRequest;

public class SigMobLoadManager extends BaseLoadManager {

    @Override
    public void loadRewardVideo(ICloudLoadParam cloudLoadParam, CloudRewardVideoListener loadListener) {
        // A new request per call keeps each load's listener and loaded flag separate from those of
        // earlier loads.
        new SigMobRewardVideoRequest().load(cloudLoadParam, loadListener);
    }

    @Override
    public void loadInterstitial(ICloudLoadParam cloudLoadParam, CloudInterstitialLoadListener loadListener) {
        // No SDK call is made for this format; the listener is handed straight to onError together
        // with the error.
        onError(CloudError.ERROR_CODE_COMMON, "loadInterstitial not supported", loadListener);
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam cloudLoadParam, CloudInterstitialExpressLoadListener loadListener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadInterstitialExpress not supported", loadListener);
    }

    @Override
    public void loadNative(ICloudLoadParam cloudLoadParam, CloudNativeLoadListener loadListener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadNative not supported", loadListener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam cloudLoadParam, CloudNativeExpressLoadListener loadListener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadNativeExpress not supported", loadListener);
    }

    @Override
    public void loadSplash(ICloudLoadParam cloudLoadParam, CloudSplashLoadListener loadListener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadSplash not supported", loadListener);
    }

    @Override
    public void loadDraw(ICloudLoadParam cloudLoadParam, CloudDrawLoadListener loadListener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadDraw not supported", loadListener);
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam cloudLoadParam, CloudFullScreenVideoLoadListener loadListener) {
        onError(CloudError.ERROR_CODE_COMMON, "loadFullScreenVideo not supported", loadListener);
    }
}
