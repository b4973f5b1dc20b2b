// Stand-in for the ADSuyi ad SDK (not served on Maven Central): SDK configuration, recorded as given.
package cn.admobiletop.adsuyi.config;

public class ADSuyiInitConfig {
    String appId;
    boolean debug;

    public static class Builder {
        private final ADSuyiInitConfig config = new ADSuyiInitConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * This setting and filterThirdQuestion are dropped; the ADSuyi builder keeps both.
         */
        public Builder isCanUseOaid(boolean can) {
            return this;
        }

        public Builder filterThirdQuestion(boolean filter) {
            return this;
        }

        public ADSuyiInitConfig build() {
            return config;
        }
    }
}
