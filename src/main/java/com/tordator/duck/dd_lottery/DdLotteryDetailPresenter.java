/*
 * Shows loading on the detail activity, then runs DetailLoadTask on the host executor. That task
 * fetches through this presenter's loader and posts the result back.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.host.HostHolder;

public class DdLotteryDetailPresenter {
    DdLotteryDetailActivity activity;
    DdLotteryDetailLoader loader;

    public DdLotteryDetailPresenter(DdLotteryDetailActivity activity) {
        this.activity = activity;
        loader = new DdLotteryDetailLoader();
    }

    public void loadDetail() {
        activity.showLoading();
        HostHolder.getHost().getExecutor().execute(new DetailLoadTask(this));
    }
}
