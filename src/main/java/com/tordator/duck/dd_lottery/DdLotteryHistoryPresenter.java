/*
 * Shows loading on the history activity, then runs HistoryListLoadTask on the host executor. That
 * task fetches the lists for the activity's current type and posts the result back.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.host.HostHolder;

public class DdLotteryHistoryPresenter {
    DdLotteryHistoryActivity activity;
    DdLotteryHistoryListLoader loader;

    public DdLotteryHistoryPresenter(DdLotteryHistoryActivity activity) {
        this.activity = activity;
        loader = new DdLotteryHistoryListLoader();
    }

    public void refresh() {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new HistoryListLoadTask(this));
    }
}
