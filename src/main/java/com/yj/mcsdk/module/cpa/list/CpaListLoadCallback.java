/*
 * Applies CPA list results from the event bus to the experience-task page. An empty list swaps the
 * refresh layout and recycler for the empty layout; a non-empty one shows the list and hands it to
 * cpaAdapter.
 */
package com.yj.mcsdk.module.cpa.list;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class CpaListLoadCallback implements EventBus.EventCallback {
    final CpaTaskListActivity activity;

    CpaListLoadCallback(CpaTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object param) {
        // Unchecked cast; the lists arrive through TaskListDataManager.postCpaRefreshResult, built
        // by toCpaItems.
        List<RecyclerItem> cpaItems = (List<RecyclerItem>) param;
        updateCpaList(cpaItems);
    }

    /**
     * 更新CPA任务列表UI
     */
    public void updateCpaList(List<RecyclerItem> tasks) {
        if (tasks.isEmpty()) {
            // Hiding the refresh layout removes pull-to-refresh, which leaves the empty layout's
            // refresh button as the way to reload this page.
            activity.cpaRefreshLayout.setVisibility(View.GONE);
            activity.cpaRecycler.setVisibility(View.GONE);
            activity.cpaEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.cpaRefreshLayout.setVisibility(View.VISIBLE);
            activity.cpaRecycler.setVisibility(View.VISIBLE);
            activity.cpaEmptyLayout.setVisibility(View.GONE);

            List<RecyclerItem> currentData = activity.cpaAdapter.getItems();
            if (currentData == null || currentData.size() != tasks.size()) {
                activity.cpaAdapter.setItems(tasks);
                activity.cpaAdapter.notifyDataSetChanged();
            } else {
                activity.cpaAdapter.setItems(tasks);
                activity.cpaAdapter.notifyDataSetChanged();
            }
        }

        // Runs on both paths, so a running pull-to-refresh indicator stops even when the result is
        // empty, and the load-more state is reset.
        activity.cpaRefreshLayout.finishRefresh();
        activity.cpaRefreshLayout.setNoMoreData(false);
    }
}
