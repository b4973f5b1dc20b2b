/*
 * Starts a reward-video load. Each call makes a fresh click state and replaces the static ad that
 * RewardAdListener shows once loading finishes.
 */
package com.tordator.duck.gdt;

import android.content.Context;

import com.ff.common.http.AdListener;
import com.dralero.BooleanPair;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class RewardAdLoader {
  static RewardVideoAD rewardAd;

  public static void loadRewardAd(Context context, String adid, AdListener callback) {
    BooleanPair state = new BooleanPair();
    rewardAd = new RewardVideoAD(context, adid, new RewardAdListener(callback, state));
    rewardAd.loadAD();
  }

}
