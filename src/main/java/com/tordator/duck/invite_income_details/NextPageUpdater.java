/*
 * Main-thread handler for a next-page result that appends new items and advances pageIndex, then
 * always ends the pull-up state and sets whether more data exists.
 */
package com.tordator.duck.invite_income_details;

import com.tordator.duck.Invite_report_form.InviteReportFormItemBean;
import com.tordator.duck.pulltorefresh.LoadingLayout;

import java.util.List;
import java.util.Map;

class NextPageUpdater implements Runnable{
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
            List<InviteReportFormItemBean> models = (List<InviteReportFormItemBean>) result.get("OBJECT");
            // Only a page that adds rows moves pageIndex on, so after an all-duplicate page the
            // same page is requested next time.
            if (loader.loader.activity.adapter.addItems(models)) {
                loader.loader.activity.pageIndex++;
            }
            // A failure keeps hasMore true to allow a retry, while a successful empty page stops
            // further pull-up loading.
            hasMore = !models.isEmpty();
        }
        loader.loader.activity.refreshView.onPullUpRefreshComplete();
        loader.loader.activity.refreshView.setHasMoreData(hasMore);
        LoadingLayout.setLastUpdateTime(loader.loader.activity.refreshView);
    }
}
