// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): a banner view holding an "AD" placeholder; load reports received and exposed, a click reports a click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import stubs.sdk.AdStub;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * The interval is ignored in this stub, so the banner never refreshes; the real view rotates
     * ads at this interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdStub.post(() -> {
            if (listener == null) {
                return;
            }
            AdStub.show(this, AdStub.view(getContext(), () -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            }));
            listener.onADReceive();
        }, () -> {
            if (listener != null) {
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
