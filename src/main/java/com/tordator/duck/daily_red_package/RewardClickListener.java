/*
 * Handles the reward button: shows a loading overlay, then runs WithdrawRequestRunnable on the app
 * executor. WithdrawResultRunnable dismisses the overlay when the result comes back.
 */
package com.tordator.duck.daily_red_package;

import android.view.View;

import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;

class RewardClickListener implements View.OnClickListener {
    final DailyRedPackageActivity activity;

    RewardClickListener( DailyRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        LoadingHelper.show(activity);
        MyApp.getInstance().executor.execute(new WithdrawRequestRunnable(this));
    }
}
