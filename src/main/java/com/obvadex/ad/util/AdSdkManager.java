/*
 * Singleton that starts the Kuaishou SDK at most once per process, with notifications shown and
 * debug off.
 */
package com.obvadex.ad.util;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/** Kuaishou SDK init, once. */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    public boolean initialized;
    /** Same flag under the name the template loaders read. */
    public boolean isInitialized;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two threads racing here cannot both call KsAdSDK.init.
     */
    public synchronized void init(Context context, String appId) {
        if (initialized) {
            return;
        }
        KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder().appId(appId).showNotification(true).debug(false).build());
        // The flags are set only after init returns; if KsAdSDK.init throws, both stay false and a
        // later call tries again.
        initialized = true;
        isInitialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
