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

    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam cloudLoadParam, CloudInterstitialExpressLoadListener loadListener) {

    }

    @Override
    public void loadNative(ICloudLoadParam cloudLoadParam, CloudNativeLoadListener loadListener) {

    }

    @Override
    public void loadNativeExpress(ICloudLoadParam cloudLoadParam, CloudNativeExpressLoadListener loadListener) {

    }

    @Override
    public void loadSplash(ICloudLoadParam cloudLoadParam, CloudSplashLoadListener loadListener) {

    }

    @Override
    public void loadDraw(ICloudLoadParam cloudLoadParam, CloudDrawLoadListener loadListener) {

    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam cloudLoadParam, CloudFullScreenVideoLoadListener loadListener) {

    }
}
