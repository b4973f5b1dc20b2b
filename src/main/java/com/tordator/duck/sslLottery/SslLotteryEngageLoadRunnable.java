/*
 * Worker-thread load for the detail screen: it requests detail for the activity's lottery id, with
 * type 2 when the presenter is active and 1 otherwise, then posts the response to the host
 * handler.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class SslLotteryEngageLoadRunnable implements Runnable {
    final SslLotteryDetailPresenter presenter;

    SslLotteryEngageLoadRunnable(SslLotteryDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.loader.loadDetail(presenter.activity.getLotteryId(),presenter.isActive()?2:1);

        HostHolder.getHost().getHandler().post(new SslLotteryEngageResultRunnable(this, response));
    }
}
