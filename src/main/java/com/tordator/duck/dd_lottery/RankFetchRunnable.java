/*
 * Executor job that loads rank data through the presenter's model, then posts the response to the
 * main handler, where RankRefreshRunnable applies it to the screen.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.application.MyApp;

class RankFetchRunnable implements Runnable {
    RankFetchRunnable(RankPresenter presenter) {
        this.presenter = presenter;
    }

    final RankPresenter presenter;

    @Override
    public void run() {
        // Blocking network call that runs off the main thread; on success the model also caches
        // the data.
        ApiResponse<DdLotteryRankModelBean> response = presenter.model.loadRank();
        MyApp.mainHandler.post(new RankRefreshRunnable(this, response));
    }
}
