/*
 * Count-down callback that writes the remaining seconds into a text view on each tick and
 * dismisses the framework AlertDialog when the count ends.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;

import com.tordator.duck.customerview.CountDownTextView;
import com.ff.common.support.CountDownListener;

class CountDownDialogListener implements CountDownListener {

    final SslLotteryEngageActivity activity;
    final CountDownTextView countDownView;
    final AlertDialog dialog;

    CountDownDialogListener(SslLotteryEngageActivity activity, CountDownTextView countDownView, AlertDialog dialog) {
        this.activity = activity;
        this.countDownView = countDownView;
        this.dialog = dialog;
    }

    @Override
    public void onTick(int i) {
        // The text reads "remaining time to collect N seconds", where i is the count of seconds
        // left as passed by the count-down.
        countDownView.setText("剩余获取时间" + i + "秒");
    }

    @Override
    public void onFinish() {
        dialog.dismiss();

    }
}
