/*
 * Applies a refresh result on the main handler. It ends the pull-down state, resets load-more and
 * stamps the update time before it looks at the data.
 */
package com.tordator.duck.activity;

import com.tordator.duck.model.IncomeDetailBean;
import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.Map;

class IncomeRefreshUpdater implements Runnable {
    final IncomeRefreshLoader owner;
    final Map result;

    IncomeRefreshUpdater(IncomeRefreshLoader refreshLoader, Map map) {
        this.owner = refreshLoader;
        this.result = map;
    }

    @Override
    public void run() {
        owner.activity.pullToRefreshView.onPullDownRefreshComplete();
        owner.activity.pullToRefreshView.resetLoadMoreState();
        LoadingLayout.setLastUpdateTime(owner.activity.pullToRefreshView);
        // The rows change only when ISSUCCESS is present; on failure the old rows and page stay as
        // they were.
        if (result.get("ISSUCCESS") != null) {
            IncomeDetailBean detailBean = (IncomeDetailBean) result.get("OBJECT");
            owner.activity.showDetails(detailBean.info);
            // Setting page to 0 makes the next IncomeLoadTask request page 1.
            owner.activity.page = 0;
        }
    }
}
