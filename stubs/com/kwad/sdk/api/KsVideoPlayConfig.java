// Stand-in for the KS ad SDK (com.kwad.sdk.api): answers each load with one plain placeholder ad.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private final boolean landscape;

    private KsVideoPlayConfig(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isShowLandscape() {
        return landscape;
    }

    public static class Builder {
        private boolean landscape;

        public Builder showLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        /**
         * Ignored here, unlike the SDK; only landscape is kept.
         */
        public Builder skipThirtySecond(boolean skip) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(landscape);
        }
    }
}
