/*
 * Main-thread result of the participation load: on success it shows the request's model and then
 * the content view, otherwise the network-error view.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class SslLotteryCouponResultRunnable implements Runnable {
    final SslLotteryParticipationLoadRunnable owner;
    final ApiResponse response;

    SslLotteryCouponResultRunnable(SslLotteryParticipationLoadRunnable owner, ApiResponse apiResponse) {
        this.owner = owner;
        response = apiResponse;
    }

    @Override
    public void run() {
        if (response.isSuccess())
        {
            owner.owner.activity.showData(owner.owner.loader.model);
            owner.owner.activity.showContent();
        }
        else
        {
            owner.owner.activity.showNetError();
        }
    }
}
