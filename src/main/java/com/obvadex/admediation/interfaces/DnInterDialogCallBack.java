/*
 * Events of an interstitial dialog ad, from load through show, exposure and click to close, plus
 * errors.
 */
package com.obvadex.admediation.interfaces;

public interface DnInterDialogCallBack {
    void onSuccess();

    void onShow();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADError(int code, String msg);
}
