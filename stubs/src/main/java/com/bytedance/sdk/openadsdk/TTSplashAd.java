// Stand-in for the Pangle (CSJ) ad SDK (not served on Maven Central): a splash whose view is an "AD" placeholder; once attached it reports exposure and, after 3 s, the time-over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.sdk.AdStub;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private AdInteractionListener listener;
    private View view;
    private boolean over;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setNotAllowSdkCountdown() {
    }

    public View getSplashView() {
        if (view != null) {
            return view;
        }
        // The placeholder has no skip control, so onAdSkip never fires here, unlike the Pangle
        // splash, whose skip button reports it.
        view = AdStub.view(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, 3);
            }
        });
        // a splash fills the container it is added to
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 3);
                }
                AdStub.postDelayed(() -> {
                    if (!over && listener != null) {
                        over = true;
                        listener.onAdTimeOver();
                    }
                }, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
