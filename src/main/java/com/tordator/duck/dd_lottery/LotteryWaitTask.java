/*
 * Polls DdLotteryApi.reporting once a second on the calling thread until it clears. It then posts
 * PendingReportTask to the host handler after 100 ms to show the outcome.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.host.HostHolder;

class LotteryWaitTask implements Runnable {
    final DdLotteryActivity activity;

    LotteryWaitTask(DdLotteryActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        while (DdLotteryApi.reporting) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // do nothing
            }
        }
        HostHolder.getHost().getHandler().postDelayed(new PendingReportTask(this), 100);
    }
}
