/*
 * Background submit: calls the model with the activity's commodityId and the given parameter, then
 * posts the response to the main thread.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

//真正执行在子线程中做的事情
class ExchangeTask implements Runnable{
    final CommodityDetailPresenter presenter;
    final String neededParam;
    ExchangeTask(CommodityDetailPresenter presenter,String neededParam){
        this.presenter=presenter;
        this.neededParam=neededParam;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.exchange(presenter.activity.commodityId,neededParam);
        MyApp.mainHandler.post(new ExchangeResultTask(this, response));
    }
}
