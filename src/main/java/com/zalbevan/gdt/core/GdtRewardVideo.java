/*
 * Reward-video ad for this channel; it adds only the channel id and passes its
 * GdtRewardVideoRequest to the base, which forwards listener and show calls to it.
 */
package com.zalbevan.gdt.core;

import com.zalbevan.common.base.rewardvideo.BaseRewardVideo;
import com.zalbevan.gdt.request.GdtRewardVideoRequest;
import com.zalbevan.protocol.core.SdkChannel;

/**
 * 广点通激励视频，展示与交互由请求对象完成
 */
public class GdtRewardVideo extends BaseRewardVideo {

    public GdtRewardVideo(GdtRewardVideoRequest request) {
        super(request, SdkChannel.GDT);
    }
}
