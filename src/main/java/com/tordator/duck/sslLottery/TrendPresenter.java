/*
 * Starts trend-page loads for the trend activity; each call queues a TrendPageTask on the host
 * executor, and showLoading only decides whether the activity's loading view appears first.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;

public class TrendPresenter {

    SslLotteryTrendActivity activity;

    TrendRequest trendRequest;

    public TrendPresenter(SslLotteryTrendActivity activity) {
        this.activity = activity;
        this.trendRequest = new TrendRequest();
    }

    public void loadTrend(int page, boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        HostHolder.getHost().getExecutor().execute(new TrendPageTask(this, page));
    }
}
