// Stand-in for the KS ad SDK (com.kwad.sdk.api): answers each load with one plain placeholder ad.
package com.kwad.sdk.api;

/** Ad request: the position id is what a placeholder is built from. */
public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * This stub ignores the count, action, size and style; only the position id is kept.
         */
        public Builder adNum(int num) {
            return this;
        }

        public Builder action(int action) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder adStyle(int style) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
