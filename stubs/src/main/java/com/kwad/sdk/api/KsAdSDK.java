// Stand-in for the Kuaishou ad SDK (not served on Maven Central): init records the config and succeeds; the load manager answers with placeholder ads.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static Context context;
    private static SdkConfig config;

    public static boolean init(Context appContext, SdkConfig sdkConfig) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
