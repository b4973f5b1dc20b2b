/*
 * Refreshes the lottery screen by fetching new models on the host executor.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.host.HostHolder;

public class DdLotteryPresenter {
    DdLotteryActivity activity;
    DdLotteryDataLoader loader;

    public DdLotteryPresenter(DdLotteryActivity activity) {
        this.activity = activity;
        loader = new DdLotteryDataLoader();
    }

    public void refresh(boolean showProgress) {
        // Old countdowns are stopped first so their timers don't keep running alongside the ones
        // started for the new models.
        loader.stopCountdowns();

        if (showProgress) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new DdLotteryLoadTask(this, showProgress));
    }
}
