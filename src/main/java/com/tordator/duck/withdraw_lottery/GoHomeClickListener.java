/*
 * Opens the main tab screen with currentPage 0, then broadcasts the start_dialog_task action. It
 * then finishes this activity, so the withdraw screen is not left in the back stack beneath.
 */
package com.tordator.duck.withdraw_lottery;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.activity.MainTabActivity;

class GoHomeClickListener implements View.OnClickListener {
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.putExtra("currentPage", 0);
        activity.startActivity(intent);
        activity.sendBroadcast(new Intent("com.tordator.duck.home_activity.start_dialog_task"));
        activity.finish();
    }

    final WithdrawLotteryActivity activity;

    GoHomeClickListener(WithdrawLotteryActivity withdrawlotteryactivity) {
        activity = withdrawlotteryactivity;
    }
}
