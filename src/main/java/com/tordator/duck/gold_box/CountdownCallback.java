/*
 * Shows a countdown in the first bubble's text each tick and reloads the task list when it ends.
 */
package com.tordator.duck.gold_box;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountdownListener;

class CountdownCallback implements CountdownListener {
    final GoldBoxActivity activity;
    CountdownCallback(GoldBoxActivity activity) {
        this.activity = activity;
    }

    public void onTick(int remaining) {
        String time = CommonUtil.formatCountdown(remaining);
        // Drops a leading "00:" so a formatted "00:05:30" shows as "05:30". A null result is
        // passed to setText unchanged.
        if (time != null && time.startsWith("00:")) {
            time = time.substring(3);
        }
        activity.bubble1Countdown.setText(time);
    }

    public void onFinish() {
        // Both flags are false for this reload.
        activity.presenter.loadTasks(false, false);
    }
}
