/*
 * Callback contract for a rewarded video's lifecycle. Beyond the interstitial events, it reports
 * video completion and the reward grant, and status codes arrive through onAdStatus.
 */
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

public interface RewardVideoAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdVideoCompleted();

    void onAdReward();

    void onAdDismissed();

    void onAdError(AdError error);

    /** {@link com.obvadex.ad.sdk.api.ADSDK#STATUS_VIDEO_CACHED} once the video is ready. */
    void onAdStatus(int status, Object data);
}
