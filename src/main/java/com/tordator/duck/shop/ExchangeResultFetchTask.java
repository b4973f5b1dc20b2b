/*
 * Background step of the result screen: fetches the order by the activity's orderId and posts the
 * response to the main thread.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class ExchangeResultFetchTask implements Runnable {
    final ExchangeResultPresenter presenter;

    ExchangeResultFetchTask(ExchangeResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.fetchResult(presenter.activity.orderId);
        MyApp.mainHandler.post(new ExchangeResultRefreshTask(this, response));
    }
}
