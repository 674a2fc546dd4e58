/*
 * Read-only settings for template native ads: close button, dark mode, no-picture mode, auto
 * request, slot id, text colors and sizes, and the accepted view width and height. Colors come
 * back as strings. The title style is an int, and TEXT_BOLD (1) and TEXT_NORMAL (0) are the two
 * style values defined here.
 */
package com.zalbevan.protocol.sdk.setting;

public interface INativeExpressSetting {

    /**
     * 加粗
     */
    int TEXT_BOLD = 1;
    /**
     * 不加粗
     */
    int TEXT_NORMAL = 0;

    /**
     * 模版广告是否展示关闭按钮
     */
    boolean isShowClose();

    /**
     * 是否是暗黑模式
     */
    boolean isDarkMode();

    /**
     * 是否开启无图模式
     */
    boolean isNoPicMode();

    /**
     * 是否自动请求
     */
    boolean isAutoRequest();


    /**
     * 获取广告位ID
     */
    String getAdSenseId();

    /**
     * 获取标题字色颜色
     */
    String getTitleTextColor();

    /**
     * 获取标题字号
     */
    int getTitleTextSize();

    /**
     * 获取标题字样式
     */
    int getTitleTextStyle();

    /**
     * 获取内容字体颜色
     */
    String getSubTitleTextColor();

    /**
     * 获取内容字号
     */
    int getSubTitleTextSize();

    /**
     * 获取广告标识字色
     */
    String getFlipTextColor();

    /**
     * 获取广标识字号
     */
    int getFlipTextSize();

    /**
     * 期望模板广告View宽度
     */
    int getExpressViewAcceptedWidth();

    /**
     * 期望模板广告的高度
     */
    int getExpressViewAcceptedHeight();

}
