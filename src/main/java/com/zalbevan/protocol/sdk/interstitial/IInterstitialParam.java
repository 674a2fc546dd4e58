package com.zalbevan.protocol.sdk.interstitial;

import com.zalbevan.protocol.sdk.ISdkParam;

/**
 * 插屏广告请求参数
 */
public interface IInterstitialParam extends ISdkParam {
}
