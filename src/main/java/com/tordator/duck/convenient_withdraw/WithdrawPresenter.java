/*
 * Starts a withdrawal: it shows the loading dialog on the calling thread, then runs a WithdrawTask
 * on the app executor. The task uses this presenter's requester and activity to send the request
 * and report back.
 */
package com.tordator.duck.convenient_withdraw;

import com.tordator.duck.application.MyApp;

public class WithdrawPresenter {
    ConvenientWithdrawActivity activity;
    WithdrawRequester requester;

    public WithdrawPresenter(ConvenientWithdrawActivity activity) {
        this.activity = activity;
        requester = new WithdrawRequester();
    }

    public void startWithdraw(String realName, String taskId, String amount, int amountGold) {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new WithdrawTask(this, realName, taskId, amount, amountGold));
    }
}
