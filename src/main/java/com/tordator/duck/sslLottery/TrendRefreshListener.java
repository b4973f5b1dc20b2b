package com.tordator.duck.sslLottery;

import android.widget.ListView;

import com.tordator.duck.pulltorefresh.PullToRefreshBase;

class TrendRefreshListener implements PullToRefreshBase.a_2<ListView> {

    /**
     * Page numbers start at 0, so with pageIndex at 2 a pull-up asks for page 3.
     */
    SslLotteryTrendActivity activity;

    TrendRefreshListener(SslLotteryTrendActivity activity) {
        this.activity = activity;
    }

    // 加载下一页
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.presenter.load(activity.pageIndex + 1, false);
    }

    // 从第一页重新加载
    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.presenter.load(0, false);
    }
}
