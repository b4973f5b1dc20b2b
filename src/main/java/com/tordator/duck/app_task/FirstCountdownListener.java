/*
 * Drives the first floating entry's countdown text. Each tick shows the formatted remaining
 * seconds in floatCountdown, and finishing sets the text to empty.
 */
package com.tordator.duck.app_task;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountdownListener;

class FirstCountdownListener implements CountdownListener {
    final AppTasksActivity activity;

    FirstCountdownListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int secondsRemaining) {
        activity.floatCountdown.setText(CommonUtil.formatCountdown(secondsRemaining));
    }

    @Override
    public void onFinish() {
        activity.floatCountdown.setText("");
    }
}
