/*
 * Receives ZKAdNative's interstitial events; onAdClosed follows the close click that dismisses the
 * dialog.
 */
package com.obvadex.zkad.listener;

public interface InterstitiaAdListener {
    void onAdShow();

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    void onAdError(int code, String msg);
}
