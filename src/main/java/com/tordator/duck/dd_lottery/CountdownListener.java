/*
 * Keeps the lottery countdown label current: each tick writes the period and the formatted
 * remaining time, and when the countdown finishes the activity's lottery data is refreshed.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountdownCallback;

class CountdownListener implements CountdownCallback {
    CountdownListener(DdLotteryActivity activity, DdLotteryModelBean data) {
        this.activity = activity;
        this.model = data;
    }

    final DdLotteryActivity activity;
    final DdLotteryModelBean model;

    @Override
    public void onTick(int totalSeconds) {
        // The whole label is rebuilt from the model captured at construction on each tick, so it
        // always shows that model's period.
        activity.countDownView.setText(model.period + "开奖还剩:" + CommonUtil.formatCountdown(totalSeconds));
    }

    @Override
    public void onFinish() {
        activity.controller.refresh(false);
    }
}
