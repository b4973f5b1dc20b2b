/*
 * Main-thread step of the result screen: on success shows content and binds model.result,
 * otherwise shows the error layout, where retry can reload.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;

class ExchangeResultRefreshTask implements Runnable {
    final ExchangeResultFetchTask fetcher;
    final ApiResponse response;

    ExchangeResultRefreshTask(ExchangeResultFetchTask fetcher, ApiResponse response) {
        this.fetcher = fetcher;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            fetcher.presenter.activity.showSuccess();
            fetcher.presenter.activity.bindResult(fetcher.presenter.model.result);
        } else {
            fetcher.presenter.activity.showError();
        }
    }
}
