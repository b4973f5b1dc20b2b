/*
 * Background step of a lottery refresh: it fetches both models through the presenter's loader,
 * then posts DrawResultTask to the host handler with the response and this task's showProgress
 * flag.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.host.HostHolder;

class DdLotteryLoadTask implements Runnable {
    final DdLotteryPresenter presenter;
    final boolean showProgress;

    DdLotteryLoadTask(DdLotteryPresenter p, boolean show) {
        presenter = p;
        showProgress = show;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.loader.fetchData();
        HostHolder.getHost().getHandler().post(new DrawResultTask(this, response));
    }
}
