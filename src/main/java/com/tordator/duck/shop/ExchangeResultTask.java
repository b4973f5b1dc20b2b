/*
 * Main-thread follow-up to an exchange submit: hands the submit result to the activity on success,
 * or toasts the server's message.
 */
package com.tordator.duck.shop;

import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;
import com.ff.common.support.LoadingHelper;

//交换后结果通知
class ExchangeResultTask implements Runnable{
    final ExchangeTask exchangeTask;
    final ApiResponse response;
    ExchangeResultTask(ExchangeTask exchangeTask,ApiResponse response){
        this.exchangeTask=exchangeTask;
        this.response=response;
    }

    @Override
    public void run() {
        // Dismissed before branching, so the progress dialog closes on both success and failure.
        LoadingHelper.dismiss();
        if (response.isSuccess()) {
            exchangeTask.presenter.activity.showExchangeSuccess(exchangeTask.presenter.model.submitResult);
        } else {
            ToastUtils.showLong(response.getMsg());
        }
    }
}
