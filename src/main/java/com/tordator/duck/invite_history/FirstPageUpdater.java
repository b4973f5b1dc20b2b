/*
 * Applies a first-page result on the main thread by ending the pull-down state and re-enabling
 * load-more in every case, then replacing the shown history only on success.
 */
package com.tordator.duck.invite_history;

import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.Map;

class FirstPageUpdater implements Runnable{
    final FirstPageLoader loader;
    final Map result;

    FirstPageUpdater(FirstPageLoader loader, Map result) {
        this.loader = loader;

        this.result = result;
    }

    @Override
    public void run() {
        loader.activity.pullToRefreshView.onPullDownRefreshComplete();
        loader.activity.pullToRefreshView.resetLoadMoreState();
        LoadingLayout.setLastUpdateTime(loader.activity.pullToRefreshView);
        // A failed fetch leaves the map empty, so the key's presence is the success test.
        if (result.get("ISSUCCESS") != null) {
            IncomeHistoryModelBean models = (IncomeHistoryModelBean) result.get("OBJECT");
            loader.activity.showHistory(models);
            // Resetting to 0 makes the next pull-up ask for page 1.
            loader.activity.pageIndex = 0;
        }
    }
}
