/*
 * Single shared entry point for showing a rewarded video ad. It shows a loading indicator, builds
 * the ad request and hands result reporting to RewardVideoListener2.
 */
package com.tordator.duck.sesame;

import android.app.Activity;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.dralero.BooleanPair;
import com.ff.common.CommonUtil;
import com.ff.common.http.AdListener;
import com.ff.common.support.LoadingHelper;

public class RewardAdManager {

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the
     * instance once, lazily.
     */
    private static class InstanceHolder {
        private static RewardAdManager INSTANCE = new RewardAdManager();
    }

    public static RewardAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RewardAdManager() {

    }

    public void showRewardAd(final Activity activity, String slotId, final AdListener callback) {
        LoadingHelper.show(activity);
        if (CommonUtil.isEmpty(slotId)) {
            slotId = "88788";
        }
        // A fresh record per call keeps one ad's click from leaking into the next.
        final BooleanPair rewardRecord = new BooleanPair();
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(slotId)
                .build();
        ObvaDexAdNative adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        adNative.onCreateRewardAd(activity, obvaDexAD, new RewardVideoListener2(this, callback, rewardRecord));
    }

}
