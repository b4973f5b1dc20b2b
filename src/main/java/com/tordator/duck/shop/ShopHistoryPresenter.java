/*
 * Presenter for the shop history screen. refresh shows the loading state, then runs a ShopLoader
 * on the app executor; the presenter also keeps a HistoryModel.
 */
package com.tordator.duck.shop;

import com.tordator.duck.application.MyApp;

public class ShopHistoryPresenter {
    public HistoryModel historyModel;
    public ShopHistoryActivity activity;

    public ShopHistoryPresenter(ShopHistoryActivity shopHistoryActivity) {
        this.activity = shopHistoryActivity;
        historyModel = new HistoryModel();
    }

    public void refresh() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new ShopLoader(this));
    }
}
