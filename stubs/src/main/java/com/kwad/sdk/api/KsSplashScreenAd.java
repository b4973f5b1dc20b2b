// Stand-in for the Kuaishou ad SDK (not served on Maven Central): a splash whose view is an "AD" placeholder; once attached it reports the start and, after 3 s, the end.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.sdk.AdStub;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View v = AdStub.view(context, listener::onAdClicked);
        AdStub.onAttach(v, () -> {
            listener.onAdShowStart();
            AdStub.postDelayed(listener::onAdShowEnd, 3000);
        });
        return v;
    }
}
