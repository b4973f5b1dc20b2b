/*
 * Shows the engage result: a fail dialog when no report result is stored, else a success dialog.
 * The stored result is then cleared so each result is shown once.
 */
package com.tordator.duck.dd_lottery;

class PendingReportTask implements Runnable {
    final LotteryWaitTask waiter;

    PendingReportTask(LotteryWaitTask task) {
        waiter = task;
    }

    @Override
    public void run() {
        LotteryReportResultBean result = DdLotteryApi.reportResult;
        if (null == result) {
            waiter.activity.showEngageFailDialog();
        } else {
            waiter.activity.showEngageSuccessDialog(result);
            DdLotteryApi.reportResult = null;
        }
    }
}
