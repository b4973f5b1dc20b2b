/*
 * Countdown listener for the close control that createLevelDialog chooses, tied to a
 * support-library AlertDialog. Each tick shows "<n>s". On finish the control becomes clickable,
 * running the stored listener and then dismissing.
 */
package com.tordator.duck.customerview;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ff.common.support.CountDownListener;
import com.tordator.duck.R;

final class ConfirmCountDownCallback implements CountDownListener {
    final CountDownTextView countDownView;
    final View.OnClickListener listener;
    final AlertDialog dialog;

    ConfirmCountDownCallback(CountDownTextView countDownView, View.OnClickListener listener, AlertDialog dialog) {
        this.countDownView = countDownView;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onTick(int left) {
        countDownView.setText(left + "s");
    }

    @Override
    public void onFinish() {
        // The id tells which control the dialog picked: btn_close2, used next to the OK button,
        // becomes a text button with a fixed label, while btn_close becomes a close icon.
        if (countDownView.getId() == R.id.btn_close2) {
            countDownView.setText("我知道了");
        } else {
            countDownView.setText("");
            countDownView.setBackgroundResource(R.mipmap.public_pop_close_right_icon);
        }
        countDownView.setOnClickListener(new ConfirmClickWrapper(this));
    }
}
