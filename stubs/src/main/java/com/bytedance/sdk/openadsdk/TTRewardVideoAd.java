// Stand-in for the Pangle (CSJ) ad SDK (not served on Maven Central): a reward video that "plays" at once: shown, completed, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.sdk.AdStub;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // The reward is always verified, with error code 0; the Pangle SDK can report rewardVerify
        // false with an error code.
        AdStub.post(l::onAdShow, l::onVideoComplete,
                () -> l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, ""), l::onAdClose);
    }
}
