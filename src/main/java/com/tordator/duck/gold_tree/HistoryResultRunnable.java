/*
 * Applies a history response on the host handler: success shows the data and the content view, and
 * anything else shows the network error view.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.http.ApiResponse;

class HistoryResultRunnable implements Runnable {
    final HistoryRequestRunnable parent;
    final ApiResponse response;

    HistoryResultRunnable(HistoryRequestRunnable parent, ApiResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            // The same fetch set loader.history before this runnable was posted, so it holds the
            // fresh result.
            parent.presenter.activity.showHistory(parent.presenter.loader.history);
            parent.presenter.activity.showSuccess();
        } else {
            parent.presenter.activity.showNetError();
        }
    }
}
