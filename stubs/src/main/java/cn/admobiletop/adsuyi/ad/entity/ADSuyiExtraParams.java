// Stand-in for the ADSuyi ad SDK (not served on Maven Central): local request options, recorded as given.
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiExtraParams {
    ADSuyiAdSize adSize;
    ADSuyiAdSize mediaViewSize;
    boolean playWithMute;

    public static class Builder {
        private final ADSuyiExtraParams params = new ADSuyiExtraParams();

        public Builder adSize(ADSuyiAdSize size) {
            params.adSize = size;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            params.mediaViewSize = size;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            params.playWithMute = mute;
            return this;
        }

        public ADSuyiExtraParams build() {
            return params;
        }
    }
}
