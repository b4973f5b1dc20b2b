/*
 * Applies a refreshed task list to the screen. Null or empty results show an empty view; otherwise
 * the adapter is updated with the smallest notification the comparison allows.
 */
package com.yj.mcsdk.module.aso.list;

import android.view.View;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;
import java.util.List;

class AsoListRefreshCallback implements EventBus.EventCallback {
    final AsoTaskListActivity activity;

    AsoListRefreshCallback(AsoTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object data) {
        updateList((List)data);
    }

    public void updateList(List<RecyclerItem> items) {
        if (items != null && items.size() > 0) {
            this.activity.refreshLayout.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            List<RecyclerItem> currentItems = this.activity.taskAdapter.getItems();
            // A missing or differently sized old list cannot be compared position by position, so
            // the whole list is redrawn.
            if (currentItems == null || currentItems.size() != items.size()) {
                this.activity.taskAdapter.setItems(items);
                this.activity.taskAdapter.notifyDataSetChanged();
            } else {
                // Changed positions are computed against the old items before setItems replaces
                // them; e.g. 10 items with rows 2 and 7 changed gives two notifyItemChanged calls,
                // while 10 of 10 changed falls back to one full refresh.
                ArrayList<Integer> changePositions = this.activity.findChangedPositions(currentItems, items);
                this.activity.taskAdapter.setItems(items);
                if (changePositions.size() == items.size()) {
                    this.activity.taskAdapter.notifyDataSetChanged();
                } else {
                    int i = 0;
                    while (i < changePositions.size()) {
                        this.activity.taskAdapter.notifyItemChanged(changePositions.get(i).intValue());
                        i++;
                    }
                }
            }
        } else {
            this.activity.refreshLayout.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.noDataImage.setImageResource(R.drawable.no_task_list);
        }
        // Both branches end the refresh animation and re-enable load-more, so an earlier
        // no-more-data state is cleared by every refresh.
        this.activity.refreshLayout.finishRefresh();
        this.activity.refreshLayout.setNoMoreData(false);
    }
}
