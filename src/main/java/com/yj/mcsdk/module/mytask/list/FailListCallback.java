/*
 * Receives the failed-task list posted on the event bus and shows it on the activity's third page,
 * or the empty layout when the list has no items.
 */
package com.yj.mcsdk.module.mytask.list;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class FailListCallback implements EventBus.EventCallback {

	final MyTaskActivity activity;

	FailListCallback(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object data) {
		updateList((List<RecyclerItem>) data);
	}

	public void updateList(List<RecyclerItem> items) {
		if (items.isEmpty()) {
			activity.failList.setVisibility(View.GONE);
			activity.failEmptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.failList.setVisibility(View.VISIBLE);
			activity.failEmptyLayout.setVisibility(View.GONE);
			// notifyDataSetChanged follows setItems so the RecyclerView rebinds its visible rows
			// with the new list.
			activity.failAdapter.setItems(items);
			activity.failAdapter.notifyDataSetChanged();
		}
	}
}
