/*
 * Applies a trend-page response on the host handler. For page 0 it ends the refresh, and for later
 * pages it ends load-more. On success the page goes to updateTrend, and activity.pageIndex is
 * reset to 0 or advanced by one.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.ApiResponse;

class TrendLoadedTask implements Runnable {

    final TrendPageTask pageTask;

    final ApiResponse response;

    TrendLoadedTask(TrendPageTask pageTask, ApiResponse response) {
        this.pageTask = pageTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            pageTask.presenter.activity.updateTrend(pageTask.page, pageTask.presenter.trendRequest.trendData);
            pageTask.presenter.activity.showInviteSuccess();
            if (pageTask.page == 0) {
                pageTask.presenter.activity.pageIndex = 0;
                pageTask.presenter.activity.onRefreshComplete();
            } else {
                // Advances even for an empty page: with pageIndex 2, page 3 returning no rows
                // still sets pageIndex to 3 and passes false.
                pageTask.presenter.activity.pageIndex++;
                // more pages may follow only while the last page was not empty
                pageTask.presenter.activity.onLoadComplete(pageTask.presenter.trendRequest.trendData.list != null && !pageTask.presenter.trendRequest.trendData.list.isEmpty());
            }
        } else {
            pageTask.presenter.activity.showNetError();
            if (pageTask.page == 0) {
                pageTask.presenter.activity.onRefreshComplete();
            } else {
                // pageIndex is left unchanged on failure, and true keeps further loading possible.
                pageTask.presenter.activity.onLoadComplete(true);
            }
        }
    }
}
