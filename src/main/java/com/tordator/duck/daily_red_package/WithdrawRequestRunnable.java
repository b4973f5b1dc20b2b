/*
 * Sends the withdraw request off the main thread and parses a successful response's string form
 * into TransferOutToWXResultBean. It then hands the response and bean to WithdrawResultRunnable on
 * the main handler.
 */
package com.tordator.duck.daily_red_package;

import com.google.gson.Gson;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;
import com.tordator.duck.application.MyApp;

import java.util.HashMap;

class WithdrawRequestRunnable implements Runnable {
    final RewardClickListener owner;

    WithdrawRequestRunnable(RewardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ApiResponse response = HttpClient.request("/api/task/dailySignWithdraw", new HashMap(), Object.class);
        // rewardBean stays null on failure; WithdrawResultRunnable builds the dialog that reads it
        // only when the response succeeded.
        final TransferOutToWXResultBean rewardBean = response.isSuccess() ? new Gson().fromJson(response.toString(), TransferOutToWXResultBean.class) : null;
        MyApp.mainHandler.post(new WithdrawResultRunnable(this, response, rewardBean));
    }
}
