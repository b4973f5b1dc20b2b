/*
 * Applies a history load result. On success it re-clicks the selected tab and calls
 * showInviteSuccess; otherwise it shows the network error view.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;

class HistoryListResultTask implements Runnable {
    final HistoryListLoadTask worker;
    final ApiResponse result;

    HistoryListResultTask(HistoryListLoadTask task, ApiResponse response) {
        worker = task;
        result = response;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            worker.presenter.activity.clickSelectedTab();
            worker.presenter.activity.showInviteSuccess();
        } else {
            worker.presenter.activity.showNetError();
        }
    }
}
