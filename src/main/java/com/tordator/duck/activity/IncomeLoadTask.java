/*
 * Load-more step for the income list: queries the page after the activity's current page for its
 * reward type, then posts the map to IncomeLoadUpdater. For example, page 2 requests page 3.
 */
package com.tordator.duck.activity;

import com.tordator.duck.application.MyApp;

import java.util.Map;

class IncomeLoadTask implements Runnable {
    final IGetDetailActivity activity;

    IncomeLoadTask(IGetDetailActivity iGetDetailActivity) {
        this.activity = iGetDetailActivity;
    }

    @Override
    public void run() {
        Map result = activity.presenter.queryDetail(activity.rewardType, activity.page + 1);
        MyApp.mainHandler.post(new IncomeLoadUpdater(this, result));
    }
}
