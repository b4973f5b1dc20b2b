/*
 * Applies a home-page response on the host handler thread. On success, with the activity still
 * alive, it pushes the switcher list, shows either the lottery or the withdraw state, then shows
 * the invite-success state. Any other outcome shows the network error view.
 */
package com.tordator.duck.withdraw_lottery;

import com.ff.common.CommonUtil;
import com.ff.common.http.ApiResponse;

class WithdrawLotteryHomeCallbackTask implements Runnable {
    final WithdrawLotteryHomeLoadTask loader;
    final ApiResponse response;

    WithdrawLotteryHomeCallbackTask(WithdrawLotteryHomeLoadTask loader, ApiResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess() && !CommonUtil.isActivityDestroyed(loader.presenter.activity)) {

            // Reads homeData from the repository rather than from the response. This relies on
            // fetchHome having stored it on success before the task was posted.
            loader.presenter.activity.updateSwitchers(loader.presenter.model.homeData.listSwitcher);
            // The lottery appears only when the data is sufficient and availableToday is true.
            // Either condition failing shows the withdraw state; for example, sufficient data that
            // is not available today gives the withdraw state.
            if (loader.presenter.model.homeData.sufficient()) {
                if (loader.presenter.model.homeData.availableToday) {
                    loader.presenter.activity.showLottery(loader.presenter.model.homeData);
                } else {
                    loader.presenter.activity.showWithdrawState(loader.presenter.model.homeData);
                }
            } else {
                loader.presenter.activity.showWithdrawState(loader.presenter.model.homeData);
            }
            loader.presenter.activity.showInviteSuccess();
        } else {
            loader.presenter.activity.showNetError();
        }
    }
}
