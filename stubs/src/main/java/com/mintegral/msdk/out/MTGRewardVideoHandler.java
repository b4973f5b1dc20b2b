// Stand-in for the Mintegral ad SDK (not served on Maven Central): a reward video that loads at once and "plays" at once: shown, completed, closed as fully viewed.
package com.mintegral.msdk.out;

import android.content.Context;

import stubs.sdk.AdStub;

public class MTGRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; in the Mintegral SDK this sets whether the reward video plays muted.
     */
    public void playVideoMute(int mute) {
    }

    public void load() {
        AdStub.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId, String userId) {
        final RewardVideoListener l = listener;
        if (l == null) {
            return;
        }
        if (!ready) {
            AdStub.post(() -> l.onShowFail("not ready"));
            return;
        }
        ready = false;
        AdStub.post(l::onAdShow, () -> l.onVideoComplete(placementId, unitId), () -> l.onAdClose(true, "", 1f));
    }
}
