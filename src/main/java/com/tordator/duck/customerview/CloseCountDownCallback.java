/*
 * Countdown listener for showRewardDialog's close button. Each tick shows the seconds left, for
 * example 3 as "3s". On finish it clears the text, shows a close icon and installs a listener that
 * dismisses the platform AlertDialog.
 */
package com.tordator.duck.customerview;

import android.app.AlertDialog;

import com.ff.common.support.CountDownListener;
import com.tordator.duck.R;

final class CloseCountDownCallback implements CountDownListener {
    final CountDownTextView countDownView;
    final AlertDialog dialog;

    CloseCountDownCallback(CountDownTextView countDownView, AlertDialog dialog) {
        this.countDownView = countDownView;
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
        // Until this runs, the countdown view has no click listener of its own here.
        countDownView.setOnClickListener(new CloseDialogClickListener(this));
    }
}
