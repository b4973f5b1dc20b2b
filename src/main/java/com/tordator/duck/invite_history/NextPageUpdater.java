/*
 * Applies a next-page result on the main thread by appending new rows, advancing pageIndex and
 * telling the refresh view whether more pages remain.
 */
package com.tordator.duck.invite_history;

import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.Map;

class NextPageUpdater implements Runnable {
    final NextPageLoader loader;
    final Map result;

    NextPageUpdater(NextPageLoader loader, Map result) {
        this.loader = loader;

        this.result = result;
    }

    @Override
    public void run() {
        boolean hasMore = true;
        if (result.get("ISSUCCESS") != null) {
            IncomeHistoryModelBean models = (IncomeHistoryModelBean) result.get("OBJECT");
            // pageIndex advances only when rows were added, so a page of duplicates is requested
            // again next time.
            if (loader.activity.adapter.addItems(models.list)) {
                loader.activity.pageIndex++;
            }
            // An empty page stops further loading, while a failed fetch keeps hasMore true so the
            // user can retry.
            hasMore = !models.list.isEmpty();
        }
        loader.activity.pullToRefreshView.onPullUpRefreshComplete();
        loader.activity.pullToRefreshView.setHasMoreData(hasMore);
        LoadingLayout.setLastUpdateTime(loader.activity.pullToRefreshView);
    }
}
