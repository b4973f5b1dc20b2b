/*
 * Starts both models' countdowns once DdLotteryDataLoader has parsed them; both must be non-null
 * when this runs.
 */
package com.tordator.duck.dd_lottery;

class DdLotteryModelRefreshTask implements Runnable {
    final DdLotteryDataLoader presenter;

    DdLotteryModelRefreshTask(DdLotteryDataLoader p) {
        presenter = p;
    }

    @Override
    public void run() {
        presenter.primaryData.startCountdown();
        presenter.secondaryData.startCountdown();
    }
}
