/*
 * Runs the UI step of a withdrawal with the Bundle from WithdrawRequester. It always hides the
 * loading dialog first. It shows the success dialog when ISSUCCESS is set; otherwise it passes the
 * "250" flag and the message to onWithdrawResult. Missing boolean keys read as false, so any
 * non-200 reply takes the failure branch.
 */
package com.tordator.duck.convenient_withdraw;

import android.os.Bundle;

import com.tordator.duck.gold_box.GoldBoxExchangeResultBean;

class WithdrawResultTask implements Runnable {
    final WithdrawTask task;
    final Bundle resultBundle;

    WithdrawResultTask(WithdrawTask task, Bundle resultBundle) {
        this.task = task;
        this.resultBundle = resultBundle;
    }

    @Override
    public void run() {
        task.presenter.activity.hideLoading();
        if (resultBundle.getBoolean("ISSUCCESS")) {
            GoldBoxExchangeResultBean bean = (GoldBoxExchangeResultBean) resultBundle.getSerializable("bean");
            task.presenter.activity.showSuccessDialog(bean);
        } else {
            boolean bInvalidBindWX = resultBundle.getBoolean("250");
            task.presenter.activity.onWithdrawResult(bInvalidBindWX, resultBundle.getString("msg"));
        }
    }
}
