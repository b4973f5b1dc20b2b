/*
 * Countdown callback that writes the formatted remaining progress into the activity's
 * floatCountdown view on each tick and blanks that view when the countdown finishes.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownListener;

class HomeCountdownTextListener implements CountDownListener {
    final HomeActivity activity;

    HomeCountdownTextListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onTick(int progress) {
        activity.floatCountdown.setText(CommonUtil.formatCountdown(progress));
    }

    @Override
    public void onFinish() {
        // An empty string leaves no stale time on screen.
        activity.floatCountdown.setText("");
    }
}
