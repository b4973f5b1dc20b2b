/*
 * Runs the presenter model's fetchHistory on whatever thread runs this loader. It then posts the
 * response to MyApp.mainHandler inside a ShopListUpdater, which reaches the presenter back through
 * this loader.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class ShopLoader implements Runnable {
    final ShopHistoryPresenter source;

    ShopLoader(ShopHistoryPresenter source){
        this.source = source;
    }

    @Override
    public void run() {
        ApiResponse response = source.historyModel.fetchHistory();
        MyApp.mainHandler.post(new ShopListUpdater(this, response));
    }
}
