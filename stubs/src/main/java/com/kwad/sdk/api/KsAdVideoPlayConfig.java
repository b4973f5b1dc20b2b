// Stand-in for the Kuaishou ad SDK (not served on Maven Central): play options of feed videos.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    boolean soundEnable;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.soundEnable = enable;
            return this;
        }

        /**
         * Ignored; Kuaishou uses it for autoplay on mobile data.
         */
        public Builder dataFlowAutoStart(boolean start) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
