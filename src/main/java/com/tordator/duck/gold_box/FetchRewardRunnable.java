/*
 * Runs the daily-reward request off the main thread, then posts the resulting bundle to the main
 * handler, where RewardResultRunnable shows it.
 */
package com.tordator.duck.gold_box;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class FetchRewardRunnable implements Runnable {

    final GoldBoxPresenter presenter;
    final String rewardName;

    FetchRewardRunnable(GoldBoxPresenter presenter, String rewardName) {
        this.presenter = presenter;
        this.rewardName = rewardName;
    }

    @Override
    public void run() {
        // This is a blocking network call, which is why it runs on the executor.
        final Bundle bundle = presenter.repository.requestDailyReward(rewardName);
        MyApp.mainHandler.post(new RewardResultRunnable(this, bundle));
    }
}
