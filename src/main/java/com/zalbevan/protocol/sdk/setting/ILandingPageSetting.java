/*
 * Landing page theme colors, primary and accent, held as strings.
 */
package com.zalbevan.protocol.sdk.setting;

/**
 * 落地页主题设置
 */
public interface ILandingPageSetting {
    String getPrimaryColor();

    String getAccentColor();
}
