/*
 * Background step of a detail load: it fetches the record for the activity's lottery id, then
 * posts DetailResultTask with the response to the host handler.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.host.HostHolder;

class DetailLoadTask implements Runnable {
    final DdLotteryDetailPresenter presenter;

    DetailLoadTask(DdLotteryDetailPresenter p) {
        presenter = p;
    }

    @Override
    public void run() {
        ApiResponse result = presenter.loader.loadDetail(presenter.activity.getLotteryId());
        HostHolder.getHost().getHandler().post(new DetailResultTask(this, result));
    }
}
