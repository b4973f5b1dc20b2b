// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): a splash that shows an "AD" placeholder for 3 s, ticking each second, then dismisses.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import stubs.sdk.AdStub;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The fetch delay is ignored in this stub; the real SDK uses it as the time limit for
     * fetching.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener);
    }

    /**
     * The skip container is ignored in this stub, so no skip button is wired, unlike the real SDK.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener);
    }

    /** Extra data of the shown ad; the placeholder has none. */
    public Map<String, String> getExt() {
        return null;
    }

    public void fetchAdOnly() {
        if (AdStub.noFill("gdt")) {
            AdStub.post(() -> listener.onNoAD(new com.qq.e.comm.util.AdError(5004, "no fill")));
            return;
        }
        AdStub.post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 1800000));
    }

    public void fetchAndShowIn(final ViewGroup container) {
        fetchAdOnly();
        if (!AdStub.noFill("gdt")) {
            AdStub.post(() -> showAd(container));
        }
    }

    public void showAd(ViewGroup container) {
        AdStub.show(container, AdStub.view(activity, listener::onADClicked));
        AdStub.post(listener::onADPresent, listener::onADExposure);
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            final long l = left;
            AdStub.postDelayed(() -> {
                if (!dismissed) {
                    listener.onADTick(l);
                }
            }, SHOW_MILLIS - left);
        }
        AdStub.postDelayed(() -> {
            if (!dismissed) {
                dismissed = true;
                listener.onADDismissed();
            }
        }, SHOW_MILLIS);
    }
}
