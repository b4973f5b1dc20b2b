/*
 * Cancels the lottery activity's refresh timer when run, and holds no other state.
 */
package com.tordator.duck.sslLottery;

class ClearRunnable implements Runnable {
    ClearRunnable(SslLotteryActivity activity) {
        this.activity = activity;
    }

    final SslLotteryActivity activity;
    @Override
    public void run() {
        activity.refreshTimer.cancel();
    }
}
