/*
 * Starts detail loading and exchange submission on the app executor, each behind its own progress
 * indicator. The tasks read the commodity id from the activity and the result from the shared
 * model.
 */
package com.tordator.duck.shop;

import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;

public class CommodityDetailPresenter {
    public CommodityDetailModel model;
    CommodityDetailActivity activity;

    public CommodityDetailPresenter(CommodityDetailActivity activity) {
        this.activity = activity;
        this.model = new CommodityDetailModel();
    }

    // 加载详情
    public void loadDetail() {
        activity.showLoading();
        MyApp.getInstance().executor.execute(new DetailFetchTask(this));
    }

    //提交兑换
    public void exchange(final String neededParam) {
       // Uses the modal LoadingHelper, not the activity's loading layout, and ExchangeResultTask
       // dismisses it.
       LoadingHelper.show(activity);
        MyApp.getInstance().executor.execute(new ExchangeTask(this,neededParam));

    }
}
