// Stand-in for the Pangle (CSJ) ad SDK (not served on Maven Central): a full-screen video that "plays" at once: shown, completed, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.sdk.AdStub;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped here; the Pangle SDK reports the download progress of app-download
     * ads to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** 0: a plain video ad. */
    public int getFullVideoAdType() {
        return 0;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l != null) {
            AdStub.post(l::onAdShow, l::onVideoComplete, l::onAdClose);
        }
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showFullScreenVideoAd(activity);
    }
}
