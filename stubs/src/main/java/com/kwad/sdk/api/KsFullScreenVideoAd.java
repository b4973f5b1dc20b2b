// Stand-in for the Kuaishou ad SDK (not served on Maven Central): a full-screen video that "plays" at once: started, ended, dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.sdk.AdStub;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l != null) {
            AdStub.post(l::onVideoPlayStart, l::onVideoPlayEnd, l::onPageDismiss);
        }
    }
}
