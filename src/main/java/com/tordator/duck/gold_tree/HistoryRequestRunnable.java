/*
 * Runs on the host executor. It performs the blocking history fetch through the presenter's
 * loader, then posts a HistoryResultRunnable to the host handler to update the activity.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.http.ApiResponse;
import com.ff.common.host.HostHolder;

class HistoryRequestRunnable implements Runnable {
    final GoldTreeHistoryPresenter presenter;

    HistoryRequestRunnable(GoldTreeHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ApiResponse response = presenter.loader.fetchHistory();
        HostHolder.getHost().getHandler().post(new HistoryResultRunnable(this, response));
    }
}
