/*
 * Interaction callback for a loaded reward video. It records in the loader's shared BooleanPair
 * whether the ad was shown (second) and whether its bar was clicked (first). It forwards clicks,
 * the close and verified rewards to the AdListener when one is set. On close it also reports both
 * flags as a JSON event, and every callback writes a log line.
 */
package com.tordator.duck.chuanshanjia;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ff.common.ToastUtils;
import com.ff.common.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoader owner;

    RewardAdListener(RewardVideoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        DebugLogger.logInfo("rewardVideoAd onAdShow");
        owner.adState.second = true;
    }

    @Override
    public void onAdVideoBarClick() {
        DebugLogger.logInfo("rewardVideoAd bar click");
        owner.adState.first = true;
        if (owner.callback != null) {
            owner.callback.onClick();
        }
    }

    @Override
    public void onAdClose() {
        if (owner.callback != null) {
            owner.callback.onClose();
            // The event is built at close time, so the flags cover everything seen before closing.
            // For example, an ad that was shown but never clicked yields clicked false and showed
            // true.
            JSONObject result = new JSONObject();
            try {
                result.put("clicked", owner.adState.first);
                result.put("showed", owner.adState.second);
            } catch (JSONException e) {
            }
            // No event or close notice is sent when no callback is set, although the flags are
            // still updated by the other callbacks.
            owner.callback.onEvent(result);
        }
        DebugLogger.logInfo("穿山甲 onAdClose");
    }

    @Override
    public void onVideoComplete() {
        DebugLogger.logInfo("rewardVideoAd complete");
    }

    @Override
    public void onVideoError() {
        DebugLogger.logInfo("onVideoError");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
        DebugLogger.logInfo("verify:" + rewardVerify + " amount:" + rewardAmount +
                " name:" + rewardName);
        if (rewardVerify) {
            // A reward named "test" is granted silently, with no toast, but it is still reported
            // to the callback with a null response.
            if (!"test".equals(rewardName)) {
                ToastUtils.showLong("您已获得" + rewardAmount + rewardName);
            }
            if (owner.callback != null) {
                owner.callback.onResponse(null);
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        DebugLogger.logInfo("onSkippedVideo");
    }
}
