/*
 * Runnable that opens GoldBoxActivity with the context held by the given RewardHttpCallback; that
 * callback posts it one second after a reward report succeeds.
 */
package com.tordator.duck.activity_finish_dialog;

import com.tordator.duck.gold_box.GoldBoxActivity;

class GoldBoxLaunchRunnable implements Runnable {
    final RewardHttpCallback rewardCallback;

    GoldBoxLaunchRunnable(RewardHttpCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void run() {
        GoldBoxActivity.start(rewardCallback.context);
    }
}
