/*
 * Receives rewarded-video events for one ad shown by RewardAdManager and reports them to the
 * caller's AdListener. The loading indicator is dismissed when the ad shows or fails. Clicks are
 * recorded in the shared BooleanPair, and closing the ad reports whether it was clicked.
 */
package com.tordator.duck.sesame;

import com.obvadex.b.main.ObvaDexAdNative;
import com.dralero.BooleanPair;
import com.ff.common.DebugLogger;
import com.ff.common.http.AdListener;
import com.ff.common.support.LoadingHelper;

import org.json.JSONObject;

class RewardVideoListener2 implements ObvaDexAdNative.RewardVideoAdListener {
    final RewardAdManager manager;
    final AdListener callback;
    final BooleanPair rewardRecord;

    RewardVideoListener2(RewardAdManager manager, AdListener callback, BooleanPair rewardRecord) {
        this.manager = manager;
        this.callback = callback;
        this.rewardRecord = rewardRecord;
    }

    @Override
    public void onAdShow() {
        LoadingHelper.dismiss();
    }

    @Override
    public void onAdClose() {
        DebugLogger.logInfo("onPageDismiss");
        JSONObject result = new JSONObject();
        try {
            // Reflects whether onAdVideoBarClick set the flag; the completion, reward and skip
            // callbacks leave it untouched.
            result.put("clicked", this.rewardRecord.first);
        } catch (Exception ignored) {

        }
        if (callback != null) {
            callback.onResponse(result);
            callback.onEvent(result);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        DebugLogger.logInfo("onAdClicked");
        this.rewardRecord.first = true;
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onRewardVerify(boolean b) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onError(final int i, final String s) {
        DebugLogger.logInfo(i + s);
        LoadingHelper.dismiss();
        if (callback != null) {
            // Code and message are joined without a separator, e.g. 40001 and "timeout" give
            // "40001timeout".
            callback.onError(i + s);
        }
    }
}
