/*
 * When run, calls presenter.refresh(false) on the lottery activity, a reload without the
 * auto-refresh flag.
 */
package com.tordator.duck.sslLottery;

class ReloadRunnable implements Runnable {
    ReloadRunnable(SslLotteryActivity activity) {
        this.activity = activity;
    }

    final SslLotteryActivity activity;

    @Override
    public void run() {
        activity.presenter.refresh(false);
    }
}
