/*
 * Shows the loading layout on the result screen, then runs the fetch on the executor; the retry
 * button calls this again, and each call starts a new fetch.
 */
package com.tordator.duck.shop;

import com.tordator.duck.application.MyApp;

public class ExchangeResultPresenter {
    CommodityExchangeResultActivity activity;
    public ExchangeResultModel model;

    public ExchangeResultPresenter(CommodityExchangeResultActivity activity) {
        this.activity = activity;
        this.model = new ExchangeResultModel();
    }

    public void loadResult() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new ExchangeResultFetchTask(this));
    }
}
