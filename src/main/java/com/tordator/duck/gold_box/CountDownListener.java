/*
 * Shows the second bubble's countdown on each tick and reloads tasks when it ends.
 */
package com.tordator.duck.gold_box;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownCallback;

class CountDownListener implements CountDownCallback {
    final GoldBoxActivity activity;

    CountDownListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int remaining) {
        String value = CommonUtil.formatCountdown(remaining);
        // Drops a leading zero-hour field, so "00:05:30" becomes "05:30"; a null value is set as
        // it is.
        if (value != null && value.startsWith("00:")) {
            value = value.substring(3);
        }
        activity.bubble2Countdown.setText(value);
    }

    @Override
    public void onFinish() {
        // A silent reload, with no loading view and no claim dialog.
        activity.presenter.loadTasks(false, false);
    }
}
