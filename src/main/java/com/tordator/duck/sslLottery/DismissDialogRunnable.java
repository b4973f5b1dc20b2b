/*
 * Runnable that, when run, dismisses the AlertDialog it was built with, so the dismissal can be
 * posted or scheduled; it also keeps the activity.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.app.AlertDialog;

class DismissDialogRunnable implements Runnable {
    final SslLotteryActivity activity;
    final AlertDialog dialog;


    DismissDialogRunnable(SslLotteryActivity lotteryActivity, AlertDialog alertDialog) {
        this.activity = lotteryActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
