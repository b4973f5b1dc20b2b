/*
 * Presenter for the lottery detail screen. refresh optionally shows loading, then runs
 * SslLotteryEngageLoadRunnable on the host executor. isActive reports the activity's isSenior
 * flag, which that runnable turns into request type 2 or 1.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;

public class SslLotteryDetailPresenter {
    SslLotteryDetailActivity activity;
    SslLotteryDetailRequest loader;

    public SslLotteryDetailPresenter(SslLotteryDetailActivity activity) {
        this.activity = activity;
        loader = new SslLotteryDetailRequest();
    }

    public void refresh(boolean withProgress) {
        if (withProgress) activity.showLoading();

        HostHolder.getHost()
                .getExecutor()
                .execute(new SslLotteryEngageLoadRunnable(this));
    }


    public boolean isActive() {

        return activity.isSenior();

    }
}
