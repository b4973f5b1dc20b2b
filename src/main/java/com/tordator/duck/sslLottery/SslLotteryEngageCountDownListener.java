/*
 * Countdown listener for the ticket dialog: every tick writes the remaining seconds into the
 * dialog's countdown view, and when the countdown ends it dismisses the dialog.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;

import com.ff.common.support.CountDownListener;
import com.tordator.duck.customerview.CountDownTextView;

class SslLotteryEngageCountDownListener implements CountDownListener {
    final SslLotteryEngageActivity activity;
    final CountDownTextView countdownView;
    final AlertDialog dialog;

    SslLotteryEngageCountDownListener(SslLotteryEngageActivity activity,CountDownTextView textView,AlertDialog dialog){
        this.activity=activity;
        this.countdownView=textView;
        this.dialog=dialog;
    }

    @Override
    public void onTick(int i) {

            countdownView.setText("剩余获取时间" + i + "秒");

    }

    @Override
    public void onFinish() {
        dialog.dismiss();

    }
}
