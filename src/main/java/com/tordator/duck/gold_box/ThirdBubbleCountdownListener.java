/*
 * Counts down the third bubble: each tick writes the remaining time into its text, and the finish
 * reloads the tasks through the activity's presenter.
 */
package com.tordator.duck.gold_box;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownCallback;

class ThirdBubbleCountdownListener implements CountDownCallback {

    final GoldBoxActivity activity;

    ThirdBubbleCountdownListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int remaining) {
        String value = CommonUtil.formatCountdown(remaining);
        // A leading "00:" is cut off, so "00:04:59" shows as "04:59"; a null value is passed to
        // setText unchanged.
        if (value != null && value.startsWith("00:")) {
            value = value.substring(3);
        }
        activity.bubble3Countdown.setText(value);
    }

    /**
     * Reloads without the loading view or claim when the bubble timer ends.
     */
    @Override
    public void onFinish() {
        activity.presenter.loadTasks(false, false);
    }
}
