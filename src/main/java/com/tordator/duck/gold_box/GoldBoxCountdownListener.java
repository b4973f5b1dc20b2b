/*
 * Drives the gold box countdown bubble. Each tick writes the formatted remaining time into
 * bubble4Countdown, and the finish makes the presenter reload tasks with both flags false.
 */
package com.tordator.duck.gold_box;

import com.ff.common.CommonUtil;
import com.ff.common.support.TickListener;

class GoldBoxCountdownListener implements TickListener {

    final GoldBoxActivity activity;

    GoldBoxCountdownListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int leftMills) {
        String s = CommonUtil.formatCountdown(leftMills);
        // A leading "00:" field is cut off, so "00:05:30" becomes "05:30". A null result is passed
        // through to setText unchanged.
        if (s != null && s.startsWith("00:")) {
            s = s.substring(3);
        }
        activity.bubble4Countdown.setText(s);
    }

    @Override
    public void onFinish() {
        activity.presenter.loadTasks(false, false);
    }
}
