/*
 * Immutable native express request and style setting. The Builder gathers flags, the ad sense id,
 * text colors, sizes and style, and the accepted view size. build passes the Builder to the
 * private constructor, which keeps a clone of it rather than the Builder itself, and every getter
 * reads from that clone. Because the clone is taken at build time, later setter calls on the same
 * Builder only affect requests built afterwards.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;

/**
 * 信息流模板广告请求及样式设置，请使用Builder模式builder；未设置的项为false、null或0
 */
public class NativeExpressRequest implements INativeExpressSetting {
    /**
     * A private snapshot of the Builder that nothing exposes, so no caller can reach its setters
     * after construction.
     */
    private final Builder settings;

    private NativeExpressRequest(Builder builder) {
        // Cloning is what separates the request from its Builder: with a plain reference, a later
        // setDarkMode(true) on the Builder would flip isDarkMode on requests already built.
        settings = builder.copy();
    }

    @Override public boolean isShowClose() { return settings.showClose; }
    @Override public boolean isDarkMode() { return settings.darkMode; }
    @Override public boolean isNoPicMode() { return settings.noPicMode; }
    @Override public boolean isAutoRequest() { return settings.autoRequest; }
    @Override public String getAdSenseId() { return settings.adSenseId; }
    @Override public String getTitleTextColor() { return settings.titleTextColor; }
    @Override public int getTitleTextSize() { return settings.titleTextSize; }
    @Override public int getTitleTextStyle() { return settings.titleTextStyle; }
    @Override public String getSubTitleTextColor() { return settings.subTitleTextColor; }
    @Override public int getSubTitleTextSize() { return settings.subTitleTextSize; }
    @Override public String getFlipTextColor() { return settings.flipTextColor; }
    @Override public int getFlipTextSize() { return settings.flipTextSize; }
    @Override public int getExpressViewAcceptedWidth() { return settings.acceptedWidth; }
    @Override public int getExpressViewAcceptedHeight() { return settings.acceptedHeight; }

    public static class Builder implements Cloneable {
        private boolean showClose;
        private boolean darkMode;
        private boolean noPicMode;
        private boolean autoRequest;
        private String adSenseId;
        private String titleTextColor;
        private int titleTextSize;
        /**
         * The only field with a non-zero default. The other ints start at 0, the booleans at false
         * and the strings at null, as the Java defaults give them.
         */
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
        /**
         * Color, size and style are set together, so changing just one means passing the other two
         * again, or they are overwritten.
         */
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
        /**
         * Width and height are set as a pair and returned unchanged by the getExpressViewAccepted
         * getters; no unit conversion happens here.
         */
        public Builder setExpressViewAcceptedSize(int width, int height) {
            acceptedWidth = width;
            acceptedHeight = height;
            return this;
        }

        /**
         * Object.clone makes a shallow field-by-field copy, which is complete here because every
         * field is a primitive or an immutable String.
         */
        private Builder copy() {
            try {
                return (Builder) clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen while Builder implements Cloneable; AssertionError marks this as a
                // broken invariant rather than a recoverable error.
                throw new AssertionError(e);
            }
        }

        public NativeExpressRequest build() {
            return new NativeExpressRequest(this);
        }
    }
}
