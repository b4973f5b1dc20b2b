/*
 * Queued by TrendPresenter.loadTrend, fetches one trend page on the host executor and posts the
 * response, together with its page number, to TrendLoadedTask on the host handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class TrendPageTask implements Runnable {

    final TrendPresenter presenter;

    final int page;

    TrendPageTask(TrendPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void run() {
        ApiResponse result = presenter.trendRequest.fetchTrend(this.page);
        HostHolder.getHost().getHandler().post(new TrendLoadedTask(this, result));
    }
}
