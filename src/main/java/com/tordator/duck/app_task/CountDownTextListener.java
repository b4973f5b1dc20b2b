/*
 * Countdown callback for the invite dialog. Each tick writes the remaining seconds, formatted by
 * CommonUtil.formatCountdown, into the given view, and the end of the countdown dismisses the
 * dialog.
 */
package com.tordator.duck.app_task;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountdownListener;
import com.tordator.duck.customerview.CountDownTextView;

class CountDownTextListener implements CountdownListener {
    final AppTasksActivity activity;
    final CountDownTextView view;

    CountDownTextListener(AppTasksActivity activity, CountDownTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTick(int secondsRemaining) {
        view.setText(CommonUtil.formatCountdown(secondsRemaining));
    }

    @Override
    public void onFinish() {
        activity.dismissInviteDialog();
    }
}
