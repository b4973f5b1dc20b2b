/*
 * Applies a pull-down refresh of income details. It always ends the refresh, resets the load-more
 * state and stamps the update time; on success it also replaces the list and resets page to 0.
 */
package com.tordator.duck.activity;

import com.tordator.duck.model.IncomeDetailBean;
import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.Map;

class IncomeRefreshRunnable implements Runnable {
    final LoadIncomeRunnable owner;
    final Map map;

    IncomeRefreshRunnable(LoadIncomeRunnable owner, Map map) {
        this.owner=owner;
        this.map=map;
    }

    @Override
    public void run() {
        owner.activity.pullListView.onPullDownRefreshComplete();
        // Load-more state is reset even when the query failed, so paging can start again after any
        // refresh attempt.
        owner.activity.pullListView.resetLoadMoreState();
        LoadingLayout.setLastUpdateTime(owner.activity.pullListView);
        if(map.get("ISSUCCESS")!=null){
            IncomeDetailBean bean = (IncomeDetailBean) map.get("OBJECT");
            owner.activity.showDetailList(bean.info);
            // page restarts at 0 to match the first page that LoadIncomeRunnable requests with
            // queryCount(0).
            owner.activity.page=0;
        }

    }
}
