/*
 * Calls presenter.refresh(false) on the engage activity when run, so the refresh can be posted or
 * scheduled as a task.
 */
package com.tordator.duck.sslLottery;

class EngageRefreshRunnable implements Runnable {

    final SslLotteryEngageActivity activity;

    EngageRefreshRunnable(SslLotteryEngageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.refresh(false);
    }
}
