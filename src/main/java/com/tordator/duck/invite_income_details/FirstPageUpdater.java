/*
 * Main-thread step after a pull-down refresh. It first ends the pull-down state and resets
 * load-more, even when the fetch failed, and only on success does it pass the list to showList and
 * reset pageIndex.
 */
package com.tordator.duck.invite_income_details;

import com.tordator.duck.Invite_report_form.InviteReportFormItemBean;
import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.List;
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
        loader.loader.activity.refreshView.onPullDownRefreshComplete();
        loader.loader.activity.refreshView.resetLoadMoreState();
        LoadingLayout.setLastUpdateTime(loader.loader.activity.refreshView);
        if (result.get("ISSUCCESS") != null) {
            List<InviteReportFormItemBean> models = (List<InviteReportFormItemBean>) result.get("OBJECT");
            // showList accepts a null or empty list and shows the empty view instead, so the reset
            // below still runs.
            loader.loader.activity.showList(models);
            loader.loader.activity.pageIndex = 0;
        }
    }
}
