// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): an ad request (placement id, size, splash times).
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    String placementId;
    float width;
    float height;
    int skipTime;

    public int getSkipTime() {
        return skipTime;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String id) {
            params.placementId = id;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            params.skipTime = seconds;
            return this;
        }

        /**
         * Ignored here; in the JD SDK it is the splash load timeout.
         */
        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
