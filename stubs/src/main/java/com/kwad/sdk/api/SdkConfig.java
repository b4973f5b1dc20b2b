// Stand-in for the Kuaishou ad SDK (not served on Maven Central): SDK configuration, recorded as given.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    boolean debug;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * Ignored; in Kuaishou it shows download progress notifications.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
