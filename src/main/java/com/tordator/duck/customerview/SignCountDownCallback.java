/*
 * Countdown listener for showSignRewardDialog's close control. Ticks show "<n>s", and on finish
 * the control gets a close icon. It stores the reminder row, the agree toggle, the activity and
 * the dialog so that the post-countdown click can apply the reminder choice.
 */
package com.tordator.duck.customerview;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ff.common.support.CountDownListener;
import com.tordator.duck.R;

final class SignCountDownCallback implements CountDownListener {
    final CountDownTextView countDownView;
    final View reminderView;
    final View agreeView;
    final Activity activity;
    final AlertDialog dialog;

    SignCountDownCallback(CountDownTextView countDownView, View reminderView, View agreeView, Activity activity, AlertDialog dialog) {
        this.countDownView = countDownView;
        this.reminderView = reminderView;
        this.agreeView = agreeView;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTick(int left) {
        countDownView.setText(left + "s");
    }

    @Override
    public void onFinish() {
        countDownView.setText("");
        countDownView.setBackgroundResource(R.mipmap.public_pop_close_right_icon);
        // SignReminderClickListener reads its views and dialog back through this callback instead
        // of holding its own copies.
        countDownView.setOnClickListener(new SignReminderClickListener(this));
    }
}
