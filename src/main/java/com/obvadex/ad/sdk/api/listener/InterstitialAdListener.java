/*
 * Callback contract for an interstitial ad's lifecycle, from load through dismissal, with failures
 * delivered as AdError.
 */
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError error);

    void onAdStatus(int status, Object data);
}
