// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): a self-render ad request.
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    String placementId;

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String id) {
            slot.placementId = id;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
