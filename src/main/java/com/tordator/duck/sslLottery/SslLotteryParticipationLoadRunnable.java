/*
 * Worker-thread load for the participation list: it requests participation for the activity's id,
 * with type 2 when the presenter is active and 1 otherwise, then posts the response to the host
 * handler as SslLotteryCouponResultRunnable.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class SslLotteryParticipationLoadRunnable implements Runnable {
    final SslLotteryParticipationPresenter owner;

    SslLotteryParticipationLoadRunnable(SslLotteryParticipationPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = owner.loader.loadParticipation(owner.activity.getParticipationId(),owner.isActive()?2:1);
        HostHolder.getHost()
                  .getHandler()
                  .post(new SslLotteryCouponResultRunnable(this, response));
    }
}
