/*
 * On a fill ZKAdNative calls onADLoad, then onVideoCached. When the countdown ends it calls
 * onVideoComplete, then onRewardVerify(true).
 */
package com.obvadex.zkad.listener;

public interface RewardVideoAdListener {
    void onADLoad();

    void onVideoCached();

    void onAdShow();

    void onAdExposed();

    void onAdClicked();

    void onVideoComplete();

    void onRewardVerify(boolean verify);

    void onAdClose();

    void onAdError(int code, String msg);
}
