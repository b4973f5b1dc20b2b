/*
 * Background half of detail loading: fetches by the activity's commodityId, then hands the
 * response to the main thread.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

// 获取详情
class DetailFetchTask implements Runnable{
    final CommodityDetailPresenter presenter;
    DetailFetchTask(CommodityDetailPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.model.loadDetail(presenter.activity.commodityId);
        // Posted to the main handler because the result step touches views.
        MyApp.mainHandler.post(new DetailResultTask(this, response));
    }
}
