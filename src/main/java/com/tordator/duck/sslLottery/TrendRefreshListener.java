/*
 * Connects pull-to-refresh gestures on the trend list to the presenter's paged loading, using the
 * activity's pageIndex as the current page.
 */
package com.tordator.duck.sslLottery;

import android.widget.ListView;

import com.tordator.duck.pulltorefresh.PullToRefreshBase;

class TrendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    SslLotteryTrendActivity activity;

    TrendRefreshListener(SslLotteryTrendActivity activity) {
        this.activity = activity;
    }

    // 加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page after pageIndex; for example, pageIndex 2 asks for page 3.
        activity.presenter.loadTrend(activity.pageIndex + 1, false);
    }

    // 从第一页重新加载
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.presenter.loadTrend(0, false);
    }
}
