/*
 * Pull-to-refresh step for the income list: always queries page 0 for the activity's reward type,
 * then posts the map to IncomeRefreshUpdater through the main handler.
 */
package com.tordator.duck.activity;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class IncomeRefreshLoader implements Runnable {
    final IGetDetailActivity activity;

    IncomeRefreshLoader(IGetDetailActivity iGetDetailActivity) {
        this.activity = iGetDetailActivity;
    }

    @Override
    public void run() {
        Map result = activity.presenter.queryDetail(activity.rewardType, 0);
        MyApp.mainHandler.post(new IncomeRefreshUpdater(this, result));
    }
}
