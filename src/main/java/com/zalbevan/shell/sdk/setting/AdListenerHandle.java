/*
 * Immutable landing page theme setting. The Builder collects primary and accent color strings, and
 * build copies them into final fields. Because of that copy, one Builder can produce several
 * independent settings, each keeping the colors it had when built.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ILandingPageSetting;

/**
 * 落地页主题色设置，请使用Builder模式builder
 */
public class AdListenerHandle implements ILandingPageSetting {
    private final String primaryColor;
    private final String accentColor;

    private AdListenerHandle(Builder builder) {
        primaryColor = builder.primaryColor;
        accentColor = builder.accentColor;
    }

    @Override
    public String getPrimaryColor() {
        return primaryColor;
    }

    @Override
    public String getAccentColor() {
        return accentColor;
    }

    public static class Builder {
        /**
         * A color that is never set stays null, and its getter then returns null.
         */
        private String primaryColor;
        private String accentColor;

        public Builder setPrimaryColor(String color) {
            primaryColor = color;
            return this;
        }

        public Builder setAccentColor(String color) {
            accentColor = color;
            return this;
        }

        public AdListenerHandle build() {
            return new AdListenerHandle(this);
        }
    }
}
