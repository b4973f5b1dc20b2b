/*
 * Background step of a withdrawal: it calls the requester with the captured form values on the
 * executor thread, then posts the result through MyApp.mainHandler for WithdrawResultTask to apply
 * to the activity.
 */
package com.tordator.duck.convenient_withdraw;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;

class WithdrawTask implements Runnable {
    final WithdrawPresenter presenter;
    final String realName;
    final String taskId;
    final String amount;
    final int amountGold;

    WithdrawTask(WithdrawPresenter presenter, String realName, String taskId, String amount, int amountGold) {
        this.presenter = presenter;
        this.realName = realName;
        this.taskId = taskId;
        this.amount = amount;
        this.amountGold = amountGold;
    }

    @Override
    public void run() {
        Bundle resultBundle = presenter.requester.requestWithdraw(realName, taskId, amount, amountGold);
        MyApp.mainHandler.post(new WithdrawResultTask(this, resultBundle));
    }
}
