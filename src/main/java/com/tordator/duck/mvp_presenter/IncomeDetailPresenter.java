package com.tordator.duck.mvp_presenter;

import com.tordator.duck.activity.IncomeDetailActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.IncomeHomeService;

/**
 * Loads the income home for IncomeDetailActivity. loadIncomeDetail shows loading, then
 * ResponseFetchTask calls the service on the app executor and ResponseHandlerTask binds the result
 * on the main thread.
 */
public class IncomeDetailPresenter {

    public IncomeDetailActivity activity;
    public IncomeHomeService model;

    public IncomeDetailPresenter(IncomeDetailActivity activity) {
        this.activity = activity;
        model = new IncomeHomeService();
    }

    public void loadIncomeDetail() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new ResponseFetchTask(this));
    }
}
