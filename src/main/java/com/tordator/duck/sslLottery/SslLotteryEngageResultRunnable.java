/*
 * Main-thread result of the detail load. On success it binds the request's detail to the result,
 * participants, tickets and winner sections, then switches to the success view. On failure it
 * shows the network error.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class SslLotteryEngageResultRunnable implements Runnable {
    final SslLotteryEngageLoadRunnable owner;
    final ApiResponse response;

    SslLotteryEngageResultRunnable(SslLotteryEngageLoadRunnable owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            // All four binds read the same detail object, which loadDetail stored on the worker
            // thread before this was posted.
            owner.presenter.activity.bindResult(owner.presenter.loader.detail);
            owner.presenter.activity.bindParticipants(owner.presenter.loader.detail);
            owner.presenter.activity.bindTickets(owner.presenter.loader.detail);
            owner.presenter.activity.bindWinnerList(owner.presenter.loader.detail);
            owner.presenter.activity.showSuccess();
        } else owner.presenter.activity.showNetError();
    }
}
