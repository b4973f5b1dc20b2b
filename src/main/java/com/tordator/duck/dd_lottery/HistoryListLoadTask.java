/*
 * Background step of a history refresh: it loads the lists for the activity's current type, then
 * posts HistoryListResultTask with the response to the host handler.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.http.ApiResponse;
import com.ff.common.host.HostHolder;

class HistoryListLoadTask implements Runnable {
    final DdLotteryHistoryPresenter presenter;

    HistoryListLoadTask(DdLotteryHistoryPresenter p) {
        presenter = p;
    }

    @Override
    public void run() {
        ApiResponse result = presenter.loader.loadLists(presenter.activity.getType());
        HostHolder.getHost().getHandler().post(new HistoryListResultTask(this, result));
    }
}
