package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;

/**
 * 信息流模板广告请求及样式设置，请使用Builder模式builder；未设置的项为false、null或0
 */
public class NativeExpressRequest implements INativeExpressSetting {
    private final Builder b;

    private NativeExpressRequest(Builder builder) {
        b = builder.copy();
    }

    @Override public boolean isShowClose() { return b.showClose; }
    @Override public boolean isDarkMode() { return b.darkMode; }
    @Override public boolean isNoPicMode() { return b.noPicMode; }
    @Override public boolean isAutoRequest() { return b.autoRequest; }
    @Override public String getAdSenseId() { return b.adSenseId; }
    @Override public String getTitleTextColor() { return b.titleTextColor; }
    @Override public int getTitleTextSize() { return b.titleTextSize; }
    @Override public int getTitleTextStyle() { return b.titleTextStyle; }
    @Override public String getSubTitleTextColor() { return b.subTitleTextColor; }
    @Override public int getSubTitleTextSize() { return b.subTitleTextSize; }
    @Override public String getFlipTextColor() { return b.flipTextColor; }
    @Override public int getFlipTextSize() { return b.flipTextSize; }
    @Override public int getExpressViewAcceptedWidth() { return b.acceptedWidth; }
    @Override public int getExpressViewAcceptedHeight() { return b.acceptedHeight; }

    public static class Builder implements Cloneable {
        private boolean showClose;
        private boolean darkMode;
        private boolean noPicMode;
        private boolean autoRequest;
        private String adSenseId;
        private String titleTextColor;
        private int titleTextSize;
        private int titleTextStyle = TEXT_NORMAL;
        private String subTitleTextColor;
        private int subTitleTextSize;
        private String flipTextColor;
        private int flipTextSize;
        private int acceptedWidth;
        private int acceptedHeight;

        public Builder setShowClose(boolean v) { showClose = v; return this; }
        public Builder setDarkMode(boolean v) { darkMode = v; return this; }
        public Builder setNoPicMode(boolean v) { noPicMode = v; return this; }
        public Builder setAutoRequest(boolean v) { autoRequest = v; return this; }
        public Builder setAdSenseId(String v) { adSenseId = v; return this; }
        public Builder setTitleText(String color, int size, int style) {
            titleTextColor = color;
            titleTextSize = size;
            titleTextStyle = style;
            return this;
        }
        public Builder setSubTitleText(String color, int size) {
            subTitleTextColor = color;
            subTitleTextSize = size;
            return this;
        }
        public Builder setFlipText(String color, int size) {
            flipTextColor = color;
            flipTextSize = size;
            return this;
        }
        public Builder setExpressViewAcceptedSize(int width, int height) {
            acceptedWidth = width;
            acceptedHeight = height;
            return this;
        }

        private Builder copy() {
            try {
                return (Builder) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public NativeExpressRequest build() {
            return new NativeExpressRequest(this);
        }
    }
}
