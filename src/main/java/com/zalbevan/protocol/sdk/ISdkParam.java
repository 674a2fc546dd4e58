/*
 * Fields every host ad request carries, read through getAdSenseId and getExt.
 */
package com.zalbevan.protocol.sdk;

/**
 * 宿主广告请求的公共参数
 */
public interface ISdkParam {
    String getAdSenseId();

    String getExt();
}
