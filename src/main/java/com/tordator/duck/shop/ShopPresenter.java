/*
 * Starts a shop list load: it shows the loading state, then queues ShopLoadTask on the app
 * executor, which fills this model.
 */
package com.tordator.duck.shop;

import com.tordator.duck.application.MyApp;

public class ShopPresenter {
    ShopActivity activity;
    public ShopListModel model;

    public ShopPresenter(ShopActivity shop) {
        activity = shop;
        model = new ShopListModel();
    }

    public void load() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new ShopLoadTask(this));
    }
}
