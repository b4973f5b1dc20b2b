/*
 * Applies a finished shop history fetch to the presenter's activity. On success it passes the
 * model's result list to the activity and then shows the content; on failure it shows the network
 * error view.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;

class ShopListUpdater implements Runnable {
    final ShopLoader        loader;
    final ApiResponse  response;

    ShopListUpdater(ShopLoader loader, ApiResponse response){
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        // The list is read from historyModel.result, not from this response, so the fetch must
        // already have stored its result in the model before this runs.
        if (response.isSuccess()){
            loader.source.activity.setHistory(loader.source.historyModel.result.list);
            loader.source.activity.showContent();
        }else{
            loader.source.activity.showNetError();
        }
    }
}
