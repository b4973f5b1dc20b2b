/*
 * Background half of a shop load: it fetches the list through the presenter's model, then posts
 * ShopUiUpdateTask to MyApp.mainHandler to apply the response.
 */
package com.tordator.duck.shop;

import com.tordator.duck.application.MyApp;
import com.ff.common.http.ApiResponse;

class ShopLoadTask implements Runnable {

    final ShopPresenter presenter;

    ShopLoadTask(ShopPresenter p) {

        this.presenter = p;
    }

    @Override
    public void run() {
        ApiResponse apiResponse = presenter.model.fetchShopList();
        MyApp.mainHandler.post(new ShopUiUpdateTask(this, apiResponse));//更新
    }

}
