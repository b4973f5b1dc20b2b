/*
 * Entry point the withdraw-lottery activity calls. Each public method shows loading UI as needed,
 * then hands a load task to the host executor. That task's callback later updates this presenter's
 * activity on the handler thread, reading the activity and repository fields shared with the
 * tasks.
 */
package com.tordator.duck.withdraw_lottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.support.LoadingHelper;

public class WithdrawLotteryPresenter {
    WithdrawLotteryActivity activity;
    WithdrawLotteryRepository model;

    public WithdrawLotteryPresenter(WithdrawLotteryActivity activity) {
        this.activity = activity;
        model = new WithdrawLotteryRepository();
    }

    /**
     * With false no loading view is shown, but the callback still shows the content or the network
     * error.
     */
    public void loadHome(boolean showLoadingIndicator) {
        if (showLoadingIndicator) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new WithdrawLotteryHomeLoadTask(this));
    }

    public void drawLottery(AdListenerAdapter listener) {
        LoadingHelper.show(activity);
        HostHolder.getHost().getExecutor().execute(new WithdrawLotteryDrawLoadTask(this, listener));
    }
}
