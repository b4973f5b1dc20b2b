/*
 * Process-wide singleton holding the SDK's app id, app key, channel id, user id, token and an
 * initialized flag, each set and read through plain accessors. The instance is created lazily by
 * the holder class on first getInstance call.
 */
package com.yj.mcsdk.manager;

public class SdkConfig2 {
    public static SdkConfig2 getInstance() {
        return SdkConfigHolder.instance;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getToken() {
        return this.token;
    }

    private static class SdkConfigHolder {
        private static SdkConfig2 instance = new SdkConfig2();
    }

    private String appId;
    private String appKey;
    private String channelId;
    /**
     * Only this field is volatile, so a flag set on one thread is seen at once by readers on
     * others.
     */
    private volatile boolean initialized = false;
    private String userId;
    private String token;

    private SdkConfig2() {
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
