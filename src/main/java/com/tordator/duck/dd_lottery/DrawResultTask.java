/*
 * Applies a lottery refresh result: on success it picks a tab and shows content, otherwise it
 * shows the network error view.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;

class DrawResultTask implements Runnable {
    final DdLotteryLoadTask task;
    final ApiResponse result;

    DrawResultTask(DdLotteryLoadTask t, ApiResponse response) {
        task = t;
        result = response;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            // Only a refresh that showed progress chooses a tab; a silent one re-clicks the
            // selected tab. The order is: tab2 if only the primary model has ticket2; else the
            // selected tab if the primary's previous draw won; else tab2 if the secondary's
            // previous draw won; else the selected tab.
            if (task.showProgress) {
                if (task.presenter.loader.primaryData.haveTicket2() && !task.presenter.loader.secondaryData.haveTicket2()) {
                    task.presenter.activity.tab2.performClick();
                } else if (null != task.presenter.loader.primaryData.previousInfo && task.presenter.loader.primaryData.previousInfo.win()) {
                    task.presenter.activity.clickSelectedTab();
                } else if (null != task.presenter.loader.secondaryData.previousInfo && task.presenter.loader.secondaryData.previousInfo.win()) {
                    task.presenter.activity.tab2.performClick();
                } else {
                    task.presenter.activity.clickSelectedTab();
                }
            } else {
                task.presenter.activity.clickSelectedTab();
            }
            task.presenter.activity.showContent();
        } else {
            task.presenter.activity.showNetError();
        }
    }
}
