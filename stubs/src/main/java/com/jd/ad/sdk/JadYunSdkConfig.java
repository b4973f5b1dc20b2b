// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): SDK configuration, recorded as given.
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    String appId;
    boolean enableLog;

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            config.enableLog = enable;
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
