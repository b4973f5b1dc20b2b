/*
 * Runs the home-page request off the main thread on the host executor, then posts the response to
 * the host handler as a WithdrawLotteryHomeCallbackTask. On success, fetchHome has already stored
 * the parsed data in the repository for that callback.
 */
package com.tordator.duck.withdraw_lottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class WithdrawLotteryHomeLoadTask implements Runnable {
    final WithdrawLotteryPresenter presenter;

    WithdrawLotteryHomeLoadTask(WithdrawLotteryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.fetchHome();
        HostHolder.getHost().getHandler().post(new WithdrawLotteryHomeCallbackTask(this, response));
    }
}
