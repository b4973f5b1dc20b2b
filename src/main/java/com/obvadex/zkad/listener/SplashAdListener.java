/*
 * Load results arrive through onAdLoadSuccess or onAdLoadFail. After a splash is shown, ZKAdNative
 * reports at most one of onSkip or onAdDismissed.
 */
package com.obvadex.zkad.listener;

public interface SplashAdListener {
    void onAdLoadSuccess();

    void onAdLoadFail(String msg);

    void onAdShow();

    void onAdExposed();

    void onAdClicked();

    void onSkip();

    void onAdDismissed();

    void onAdError(int code, String msg);
}
