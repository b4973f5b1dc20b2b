/*
 * Countdown callback for the home invite dialog: each tick writes the formatted remaining progress
 * into the supplied CountDownTextView, and at the end it closes the dialog through the activity.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownListener;
import com.tordator.duck.customerview.CountDownTextView;

class HomeCountdownListener implements CountDownListener {
    final HomeActivity activity;
    final CountDownTextView countDownView;

    HomeCountdownListener(HomeActivity homeActivity, CountDownTextView countDownTextView) {
        this.activity = homeActivity;
        this.countDownView = countDownTextView;
    }

    @Override
    public void onTick(int progress) {
        countDownView.setText(CommonUtil.formatCountdown(progress));
    }

    @Override
    public void onFinish() {
        // Same call as HomeCloseClickListener uses, so an unanswered dialog closes on its own.
        activity.dismissInviteDialog();
    }
}
