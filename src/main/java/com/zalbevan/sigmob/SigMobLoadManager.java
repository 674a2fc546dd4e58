package com.zalbevan.sigmob;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.sigmob.request.SigMobRewardVideoRequest;

public class SigMobLoadManager extends BaseLoadManager {

    @Override
    public void loadRewardVideo(ICloudLoadParam cloudLoadParam, CloudRewardVideoListener loadListener) {
        new SigMobRewardVideoRequest().load(cloudLoadParam, loadListener);
    }

    @Override
    public void loadInterstitial(ICloudLoadParam cloudLoadParam, CloudInterstitialLoadListener loadListener) {
        onError(-10000, "loadInterstitial not supported", loadListener);
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam cloudLoadParam, CloudInterstitialExpressLoadListener loadListener) {
        onError(-10000, "loadInterstitialExpress not supported", loadListener);
    }

    @Override
    public void loadNative(ICloudLoadParam cloudLoadParam, CloudNativeLoadListener loadListener) {
        onError(-10000, "loadNative not supported", loadListener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam cloudLoadParam, CloudNativeExpressLoadListener loadListener) {
        onError(-10000, "loadNativeExpress not supported", loadListener);
    }

    @Override
    public void loadSplash(ICloudLoadParam cloudLoadParam, CloudSplashLoadListener loadListener) {
        onError(-10000, "loadSplash not supported", loadListener);
    }

    @Override
    public void loadDraw(ICloudLoadParam cloudLoadParam, CloudDrawLoadListener loadListener) {
        onError(-10000, "loadDraw not supported", loadListener);
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam cloudLoadParam, CloudFullScreenVideoLoadListener loadListener) {
        onError(-10000, "loadFullScreenVideo not supported", loadListener);
    }
}
