/*
 * Presenter for the participation list. refresh optionally shows loading and runs the load on the
 * host executor. isActive, taken from the activity's isSenior, selects request type 2 or 1.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;

public class SslLotteryParticipationPresenter {
    SslLotteryParticipationActivity activity;
    SslLotteryParticipationRequest loader;

    public SslLotteryParticipationPresenter(SslLotteryParticipationActivity activity) {
        this.activity = activity;
        loader = new SslLotteryParticipationRequest();
    }

    public void refresh(boolean withProgress) {
        if (withProgress) activity.showLoading();

        HostHolder.getHost()
                  .getExecutor()
                  .execute(new SslLotteryParticipationLoadRunnable(this));
    }

    public boolean isActive(){
        return activity.isSenior();
    }
}
