/*
 * Applies a load-more result on the main thread. It merges the new rows, advances the page counter
 * and tells the pull view whether more pages remain.
 */
package com.tordator.duck.Invite_report_form;

import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.List;
import java.util.Map;

class LoadMoreResultTask implements Runnable {

    final LoadMoreTask task;
    final Map result;

    LoadMoreResultTask(LoadMoreTask loadmoretask, Map map) {
        task = loadmoretask;
        result = map;
    }

    @Override
    public void run() {
        // A failed request leaves this true, so the user can pull up again to retry the same page.
        boolean enableLoadMore = true;
        if (result.get("ISSUCCESS") != null) {
            List list = (List) result.get("OBJECT");
            // pageIndex rises only when something was added, so after a page that adds nothing the
            // next pull asks for the same page number again.
            if (task.activity.adapter.addItems(list)) {
                task.activity.pageIndex++;
            }
            // an empty page means there is nothing more to load
            if (list.isEmpty()) {
                enableLoadMore = false;
            }
        }
        task.activity.refreshView.onPullUpRefreshComplete();
        task.activity.refreshView.setHasMoreData(enableLoadMore);
        LoadingLayout.setLastUpdateTime(task.activity.refreshView);
    }
}
