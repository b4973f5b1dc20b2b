/*
 * On each click, asks the activity's presenter to draw, passing a fresh DrawCallback that leads
 * back to this activity.
 */
package com.tordator.duck.withdraw_lottery;

import android.view.View;

class DrawClickListener implements View.OnClickListener {
    public void onClick(View view) {
        activity.requester.drawLottery(new DrawCallback(this));
    }

    final WithdrawLotteryActivity activity;

    DrawClickListener(WithdrawLotteryActivity withdrawlotteryactivity) {
        activity = withdrawlotteryactivity;
    }
}
