// Stand-in for the Sigmob ad SDK (not served on Maven Central): start records the options and succeeds.
package com.sigmob.windad;

import android.app.Activity;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public boolean startWithOptions(Activity activity, WindAdOptions adOptions) {
        options = adOptions;
        return true;
    }
}
