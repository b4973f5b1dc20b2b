/*
 * Counterpart of FirstCountdownListener for the second floating entry. Ticks write the formatted
 * remaining seconds into floatCountdown2, and the finish clears it.
 */
package com.tordator.duck.app_task;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountdownListener;

class SecondCountdownListener implements CountdownListener {
    final AppTasksActivity activity;

    SecondCountdownListener(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int secondsRemaining) {
        activity.floatCountdown2.setText(CommonUtil.formatCountdown(secondsRemaining));
    }

    @Override
    public void onFinish() {
        activity.floatCountdown2.setText("");
    }
}
