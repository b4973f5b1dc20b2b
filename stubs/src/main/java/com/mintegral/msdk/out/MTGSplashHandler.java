// Stand-in for the Mintegral ad SDK (not served on Maven Central): a splash that loads at once, puts an "AD" placeholder in, ticks each second and dismisses after 3 s.
package com.mintegral.msdk.out;

import android.view.View;
import android.view.ViewGroup;

import stubs.sdk.AdStub;

public class MTGSplashHandler {
    private static final long SHOW_MILLIS = 3000;
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;
    private boolean destroyed;

    public MTGSplashHandler(String placementId, String unitId) {
    }

    /**
     * The timeout is ignored in this stub, while the real handler gives up loading once it passes.
     */
    public void setLoadTimeOut(long timeout) {
    }

    /**
     * The logo view is never placed in this stub, unlike the real splash, which shows it below the
     * ad.
     */
    public void setLogoView(View logo, int width, int height) {
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        showListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        AdStub.show(container, AdStub.view(container.getContext(), () -> {
            if (!destroyed && showListener != null) {
                showListener.onAdClicked();
            }
        }));
        AdStub.post(() -> {
            if (!destroyed && loadListener != null) {
                loadListener.onLoadSuccessed(1);
            }
        }, () -> {
            if (!destroyed && showListener != null) {
                showListener.onShowSuccessed();
            }
        });
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            final long l = left;
            AdStub.postDelayed(() -> {
                if (!destroyed && showListener != null) {
                    showListener.onAdTick(l);
                }
            }, SHOW_MILLIS - left);
        }
        AdStub.postDelayed(() -> {
            if (!destroyed && showListener != null) {
                showListener.onDismiss(1);
            }
        }, SHOW_MILLIS);
    }

    public void onResume() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
