/*
 * Cancels the engage activity's recycleTimer when run, so stopping it can be queued as a task.
 */
package com.tordator.duck.sslLottery;

class EngageStopRunnable implements Runnable {

    final SslLotteryEngageActivity activity;

    EngageStopRunnable(SslLotteryEngageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recycleTimer.cancel();
    }
}
