/*
 * Receives the completed-task list posted on the event bus and shows it on the activity's second
 * page, falling back to the empty layout when the list is empty.
 */
package com.yj.mcsdk.module.mytask.list;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class CompleteListCallback implements EventBus.EventCallback {

	final MyTaskActivity activity;

	CompleteListCallback(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object data) {
		updateList((List<RecyclerItem>) data);
	}

	public void updateList(List<RecyclerItem> items) {
		if (items.isEmpty()) {
			activity.completeList.setVisibility(View.GONE);
			activity.completeEmptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.completeList.setVisibility(View.VISIBLE);
			activity.completeEmptyLayout.setVisibility(View.GONE);
			// Only a non-empty list reaches the adapter, so after an empty post the adapter keeps
			// its previous items behind the hidden list.
			activity.completeAdapter.setItems(items);
			activity.completeAdapter.notifyDataSetChanged();
		}
	}
}
