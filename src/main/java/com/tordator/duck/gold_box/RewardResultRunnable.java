/*
 * Main-thread end of a daily-reward request: dismisses loading, then shows either the reward
 * dialog or a toast.
 */
package com.tordator.duck.gold_box;

import android.os.Bundle;

import com.ff.common.ToastUtils;
import com.ff.common.support.LoadingHelper;

class RewardResultRunnable implements Runnable {

    final FetchRewardRunnable owner;
    final Bundle bundle;

    RewardResultRunnable(FetchRewardRunnable owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        LoadingHelper.dismiss();
        // ISSUCCESS is set only on a code-200 reply; getBoolean gives false when it is missing.
        if (bundle.getBoolean("ISSUCCESS")) {
            owner.presenter.activity.showRewardDialog(bundle.getString("reward"), bundle.getString("message"));
        } else {
            // msg is always in the bundle, so a failure always has text.
            ToastUtils.showLong(bundle.getString("msg"));
        }
    }
}
