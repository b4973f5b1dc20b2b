/*
 * Forwards reward-video events to the app's AdListener. The ad is shown as soon as it loads, and a
 * reward is reported as a response. A click is recorded in the shared state and reported; closing
 * reports the close plus a JSON event saying whether the ad was clicked. Errors pass on the
 * message. A null callback silences every report, but the click is still recorded.
 */
package com.tordator.duck.gdt;

import com.ff.common.DebugLogger;
import com.ff.common.http.AdListener;
import com.dralero.BooleanPair;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class RewardAdListener implements RewardVideoADListener {
  final AdListener callback;
  final BooleanPair state;

  RewardAdListener(AdListener callback, BooleanPair state) {
    this.callback = callback;
    this.state = state;
  }

  @Override
  public void onADLoad() {
    DebugLogger.logInfo("onADLoad");
    // Shows the ad held in RewardAdLoader's static field, which is the one from the latest
    // loadRewardAd call.
    RewardAdLoader.rewardAd.showAD();
  }

  @Override
  public void onVideoCached() {
    DebugLogger.logInfo("onVideoCached");
  }

  @Override
  public void onADShow() {
    DebugLogger.logInfo("onADShow");
  }

  @Override
  public void onADExpose() {
    DebugLogger.logInfo("onADExpose");
  }

  @Override
  public void onReward(Map<String, Object> map) {
    DebugLogger.logInfo("onReward");
    if (callback != null) {
      // The reward is reported as a response with a null body.
      callback.onResponse(null);
    }
  }

  @Override
  public void onADClick() {
    DebugLogger.logInfo("onADClick");
    // Recorded here so onADClose can report it, giving {"clicked":true} after a click.
    state.first = true;
    if (callback != null) {
      callback.onClick();
    }
  }

  @Override
  public void onVideoComplete() {
    DebugLogger.logInfo("onVideoComplete");

  }

  @Override
  public void onADClose() {
    DebugLogger.logInfo("onADClose");

    if (callback != null) {
      callback.onClose();
      JSONObject object = new JSONObject();
      try {
        object.put("clicked", state.first);
      } catch (JSONException e) {

      }
      callback.onEvent(object);
    }
  }

  @Override
  public void onError(AdError adError) {
    DebugLogger.logInfo("onError" + adError.getErrorCode() + "---" + adError.getErrorMsg());
    if (callback != null) {
      callback.onError(adError.getErrorMsg());
    }
  }


}
