/*
 * Load callback for a reward video. On either outcome it first dismisses the loading indicator. On
 * error it passes the message to the callback when one is set. On success it attaches the reward
 * and download listeners and shows the video in the given activity straight away. The callback,
 * the shared click/show flags and the activity are kept here for those listeners to read.
 */
package com.tordator.duck.chuanshanjia;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dralero.BooleanPair;
import com.ff.common.DebugLogger;
import com.ff.common.http.AdListener;
import com.ff.common.support.LoadingHelper;

final class RewardVideoLoader implements TTAdNative.RewardVideoAdListener {
    final AdListener callback;
    final BooleanPair adState;
    final Activity activity;

    RewardVideoLoader(AdListener callback, BooleanPair adState, Activity activity) {
        this.callback = callback;
        this.adState = adState;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        LoadingHelper.dismiss();
        DebugLogger.logInfo("onError " + code + " " + message);
        if (callback != null) {
            callback.onError(message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        LoadingHelper.dismiss();
        DebugLogger.logInfo("rewardVideoAd loaded");
        // Listeners are attached before showRewardVideoAd, so events raised once the video is on
        // screen reach them.
        rewardVideoAd.setRewardAdInteractionListener(new RewardAdListener(this));
        rewardVideoAd.setDownloadListener(new DownloadStatusListener(this));
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {
        DebugLogger.logInfo("rewardVideoAd video cached");
    }
}
