/*
 * Runs on the main thread after a pull-down refresh. It closes the refresh header, resets the
 * load-more state and stamps the update time, then shows page 0 if the request succeeded.
 */
package com.tordator.duck.Invite_report_form;

import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.List;
import java.util.Map;

class ListUpdateTask implements Runnable {

    final RefreshTask task;
    final Map result;

    ListUpdateTask(RefreshTask refreshtask, Map map) {
        task = refreshtask;
        result = map;
    }

    @Override
    public void run() {
        task.activity.refreshView.onPullDownRefreshComplete();
        task.activity.refreshView.resetLoadMoreState();
        LoadingLayout.setLastUpdateTime(task.activity.refreshView);

        // On failure the old rows and pageIndex stay as they were; on success the list starts
        // again from page 0.
        if (result.get("ISSUCCESS") != null) {
            task.activity.showItems((List<InviteReportFormItemBean>) result.get("OBJECT"));
            task.activity.pageIndex = 0;
        }
    }
}
