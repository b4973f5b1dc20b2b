/*
 * Worker-thread step of IncomeDetailPresenter.loadIncomeDetail. It loads the income home and posts
 * the ApiResponse to the main thread as a ResponseHandlerTask.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class ResponseFetchTask implements Runnable {

    final IncomeDetailPresenter owner;

    ResponseFetchTask(IncomeDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApiResponse response = owner.model.loadIncomeHome();
        MyApp.mainHandler.post(new ResponseHandlerTask(this, response));
    }
}
