/*
 * Applies sign-task results from the event bus to the second page. An empty list swaps the refresh
 * layout and recycler for the empty layout; a non-empty one shows the list and gives it to
 * signAdapter.
 */
package com.yj.mcsdk.module.cpa.list;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class SignListLoadCallback implements EventBus.EventCallback {
    final CpaTaskListActivity activity;

    SignListLoadCallback(CpaTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object param) {
        // Unchecked cast; the lists arrive through TaskListDataManager.postSignRefreshResult,
        // built by toSignItems.
        List<RecyclerItem> signItems = (List<RecyclerItem>) param;
        updateSignList(signItems);
    }

    /**
     * 更新签到任务列表UI
     */
    public void updateSignList(List<RecyclerItem> tasks) {
        if (tasks.isEmpty()) {
            // With the refresh layout hidden, the empty layout's button is what remains clickable,
            // and on this page it switches to the experience tab.
            activity.signRefreshLayout.setVisibility(View.GONE);
            activity.signRecycler.setVisibility(View.GONE);
            activity.signEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.signRefreshLayout.setVisibility(View.VISIBLE);
            activity.signRecycler.setVisibility(View.VISIBLE);
            activity.signEmptyLayout.setVisibility(View.GONE);

            List<RecyclerItem> currentData = activity.signAdapter.getItems();
            if (currentData == null || currentData.size() != tasks.size()) {
                activity.signAdapter.setItems(tasks);
                activity.signAdapter.notifyDataSetChanged();
            } else {
                activity.signAdapter.setItems(tasks);
                activity.signAdapter.notifyDataSetChanged();
            }
        }

        // Done on both paths so a pull-to-refresh indicator on this page always stops and
        // load-more is re-enabled.
        activity.signRefreshLayout.finishRefresh();
        activity.signRefreshLayout.setNoMoreData(false);
    }

}
