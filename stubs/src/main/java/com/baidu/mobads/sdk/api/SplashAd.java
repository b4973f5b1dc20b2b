// Stand-in for the Baidu Mobads SDK (not served on Maven Central): a splash: load reports loaded; show puts an "AD" placeholder in, reports it presented and dismisses it after 3 s.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import stubs.sdk.AdStub;

public class SplashAd {
    private final Context context;
    private SplashLpCloseListener listener;

    /**
     * The placement id and request parameters are ignored, while the Baidu SDK sends them with its
     * ad request.
     */
    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashLpCloseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        AdStub.post(() -> {
            if (listener != null) {
                listener.onADLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        AdStub.show(container, AdStub.view(context, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }));
        AdStub.post(() -> {
            if (listener != null) {
                listener.onAdPresent();
            }
        });
        AdStub.postDelayed(() -> {
            if (listener != null) {
                listener.onAdDismissed();
            }
        }, 3000);
    }

    public void destroy() {
        listener = null;
    }
}
