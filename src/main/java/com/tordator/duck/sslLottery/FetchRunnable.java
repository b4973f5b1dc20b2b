/*
 * Background task that loads lottery data for one tab and then posts the response to the host's
 * main handler, where ResultHandlerRunnable applies it.
 */
package com.tordator.duck.sslLottery;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

class FetchRunnable implements Runnable{

    FetchRunnable(SslLotteryController controller, int periodType, boolean autoRefresh) {
        this.controller = controller;
        this.periodType = periodType;
        this.autoRefresh = autoRefresh;
    }

    final SslLotteryController controller;
    final int periodType;
    final boolean autoRefresh;

    @Override
    public void run() {
        // Synchronous load on the executor thread; periodType is the tab captured when the refresh
        // started.
        final ApiResponse response = controller.model.loadModel(periodType);

        HostHolder.getHost().getHandler().post(new ResultHandlerRunnable(FetchRunnable.this, response));
    }
}
