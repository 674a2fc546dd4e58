/*
 * Reward video for one network channel. All behavior comes from BaseRewardVideo; this subclass
 * only binds the given request to a fixed SdkChannel constant.
 */
package com.zalbevan.sigmob.core;

import com.zalbevan.common.base.rewardvideo.BaseRewardVideo;
import com.zalbevan.protocol.core.SdkChannel;
import com.zalbevan.sigmob.request.SigMobRewardVideoRequest;

/**
 * SigMob激励视频，展示与交互由请求对象完成
 */
public class RewardVideoAdWrapper extends BaseRewardVideo {

    public RewardVideoAdWrapper(SigMobRewardVideoRequest request) {
        super(request, SdkChannel.SIG_MOB);
    }
}
