/*
 * Presenter for the exchange-record screen: refresh shows the loading state, then runs
 * DiamondToGoldRecordLoadRunnable on the app executor, which loads through this presenter's
 * ExchangeLogRequest.
 */
package com.tordator.duck.sslLottery;

import com.tordator.duck.application.MyApp;

public class DiamondToGoldRecordPresenter {
    DiamondToGoldRecordActivity activity;
    ExchangeLogRequest loader;

    public DiamondToGoldRecordPresenter(DiamondToGoldRecordActivity activity) {
        this.activity = activity;
        loader = new ExchangeLogRequest();
    }

    public void refresh() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new DiamondToGoldRecordLoadRunnable(this));
    }
}
