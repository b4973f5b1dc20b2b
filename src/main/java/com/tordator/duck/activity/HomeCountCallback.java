/*
 * Countdown listener that writes each remaining value, formatted by CommonUtil.formatCountdown,
 * into the home floatCountdown2 label. It clears that label when the countdown finishes.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.support.ValueListener;

class HomeCountCallback implements ValueListener {
    final HomeActivity activity;


    HomeCountCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(int value) {
        activity.floatCountdown2.setText(CommonUtil.formatCountdown(value));
    }

    @Override
    public void onFinish() {
        activity.floatCountdown2.setText("");
    }
}
