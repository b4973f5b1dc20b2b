/*
 * Applies a load-more result on the main handler. It appends the new rows and moves the page
 * counter, then ends the pull-up state and sets whether more data remains.
 */
package com.tordator.duck.activity;

import com.tordator.duck.model.IncomeDetailBean;
import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.Map;

class IncomeLoadUpdater implements Runnable {
    final IncomeLoadTask owner;
    final Map result;

    IncomeLoadUpdater(IncomeLoadTask incomeLoadTask, Map map) {
        this.owner = incomeLoadTask;
        this.result = map;
    }

    @Override
    public void run() {
        boolean hasData = true;
        // A result without ISSUCCESS skips the append and leaves hasData true, so load-more stays
        // enabled.
        if (result.get("ISSUCCESS") != null) {
            IncomeDetailBean detailBean = (IncomeDetailBean) result.get("OBJECT");
            // The page moves on only when addItems returns true; otherwise the next load asks for
            // the same page again.
            if (owner.activity.adapter.addItems(detailBean.info)) {
                owner.activity.page++;
            }
            hasData = !detailBean.info.isEmpty();
        }
        owner.activity.pullToRefreshView.onPullUpRefreshComplete();
        owner.activity.pullToRefreshView.setHasMoreData(hasData);
        LoadingLayout.setLastUpdateTime(owner.activity.pullToRefreshView);
    }
}
