// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): a splash showing an "AD" placeholder, dismissed after its skip time (3 s when none is set).
package com.jd.ad.sdk.imp.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import stubs.sdk.AdStub;

public class SplashAd extends JadAd {
    public SplashAd(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    public void showAd(ViewGroup container) {
        showIn(container);
    }

    @Override
    protected void onShown() {
        super.onShown();
        int seconds = params != null && params.getSkipTime() > 0 ? params.getSkipTime() : 3;
        AdStub.postDelayed(() -> {
            if (listener != null) {
                listener.onAdDismissed();
            }
        }, seconds * 1000L);
    }
}
