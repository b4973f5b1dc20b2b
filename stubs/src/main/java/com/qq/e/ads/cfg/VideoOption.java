// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): video play options, recorded as given.
package com.qq.e.ads.cfg;

public class VideoOption {
    boolean autoPlayMuted = true;
    int autoPlayPolicy;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        /**
         * This and the following setters drop their flag in this stub; the real builder keeps each
         * one in the built option.
         */
        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
