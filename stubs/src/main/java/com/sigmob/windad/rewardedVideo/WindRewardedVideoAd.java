// Stand-in for the Sigmob ad SDK (not served on Maven Central): reward videos that load at once and "play" at once: started, ended, closed as complete.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import stubs.sdk.AdStub;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        AdStub.post(() -> {
            ready.add(id);
            if (listener != null) {
                listener.onVideoAdPreLoadSuccess(id);
                listener.onVideoAdLoadSuccess(id);
            }
        });
    }

    /**
     * This stub plays even without a load and closes as watched to the end, while Sigmob plays the
     * loaded video and reports whether it was finished.
     */
    public void show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        final WindRewardedVideoAdListener l = listener;
        ready.remove(id);
        if (l != null) {
            AdStub.post(() -> l.onVideoAdPlayStart(id), () -> l.onVideoAdPlayEnd(id),
                    () -> l.onVideoAdClosed(new WindRewardInfo(true), id));
        }
    }

    public void onDestroy(Activity activity) {
        listener = null;
    }
}
