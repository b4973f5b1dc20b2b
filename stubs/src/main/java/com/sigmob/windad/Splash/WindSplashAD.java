// Stand-in for the Sigmob ad SDK (not served on Maven Central): a splash: load reports loaded; show puts an "AD" placeholder in, reports it presented and closes it after 3 s.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import stubs.sdk.AdStub;

public class WindSplashAD {
    private final Activity activity;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAdOnly() {
        AdStub.post(() -> {
            ready = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        ready = false;
        AdStub.show(container, AdStub.view(activity, listener::onSplashAdClicked));
        AdStub.post(listener::onSplashAdSuccessPresent);
        AdStub.postDelayed(listener::onSplashClosed, 3000);
    }
}
