// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): loads self-render placeholder ads.
package com.jd.ad.sdk;

import android.app.Activity;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;

import stubs.sdk.AdStub;

public class JadAdNative {
    private static final JadAdNative INSTANCE = new JadAdNative();

    public static JadAdNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Activity activity, JadNativeSlot slot, final JadNativeAdCallback callback) {
        final JadNativeAd ad = new JadNativeAd();
        AdStub.post(() -> callback.nativeAdDidLoad(ad));
    }
}
