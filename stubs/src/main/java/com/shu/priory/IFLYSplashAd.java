// Stand-in for the iFlytek (shu.priory) ad SDK (not served on Maven Central): a splash: load reports loaded; show puts an "AD" placeholder in, reports exposure and the time-over after the count-down.
package com.shu.priory;

import android.content.Context;
import android.view.ViewGroup;

import com.shu.priory.listener.IFLYSplashListener;

import java.util.HashMap;
import java.util.Map;

import stubs.sdk.AdStub;

public class IFLYSplashAd {
    private final Context context;
    private final IFLYSplashListener listener;
    private final Map<String, Object> params = new HashMap<>();

    public IFLYSplashAd(Context context, String adUnitId, IFLYSplashListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        params.put(key, value);
    }

    public void loadAd() {
        AdStub.post(listener::onAdLoaded);
    }

    public void showAd(ViewGroup container) {
        AdStub.show(container, AdStub.view(context, listener::onAdClick));
        AdStub.post(listener::onAdExposure);
        Object countDown = params.get("count_down");
        int seconds = countDown instanceof Integer ? (Integer) countDown : 5;
        AdStub.postDelayed(listener::onAdTimeOver, seconds * 1000L);
    }
}
