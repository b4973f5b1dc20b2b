/*
 * Applies one page of load-more income results to the activity's pull list. It appends the new
 * items, advances the page counter, then ends the pull-up state.
 */
package com.tordator.duck.activity;

import com.tordator.duck.model.IncomeDetailBean;
import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.Map;

class IncomeLoadedRunnable implements Runnable {
    final ScreenshotIncomeLoadRunnable owner;
    final Map map;

    IncomeLoadedRunnable(ScreenshotIncomeLoadRunnable owner, Map map) {
        this.owner=owner;
        this.map=map;
    }

    @Override
    public void run() {
        boolean hasMoreData = true;
        // A map without an "ISSUCCESS" entry leaves hasMoreData true, so a failed load can be
        // retried by pulling up again.
        if(map.get("ISSUCCESS")!=null){
            IncomeDetailBean bean = (IncomeDetailBean) map.get("OBJECT");
            // page advances only when addUniqueItems returns true, and an empty info list marks
            // the end of the data.
            if(owner.activity.adapter.addUniqueItems(bean.info))
                owner.activity.page++;
            if (bean.info.isEmpty()) {
                hasMoreData = false;
            }
        }
        // Completion and the update time run whatever the result, so the pull-up indicator always
        // stops.
        owner.activity.pullListView.onPullUpRefreshComplete();
        owner.activity.pullListView.setHasMoreData(hasMoreData);
        LoadingLayout.setLastUpdateTime(owner.activity.pullListView);
    }
}
