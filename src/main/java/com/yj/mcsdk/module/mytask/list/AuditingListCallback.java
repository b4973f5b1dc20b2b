/*
 * Receives the auditing list posted on the event bus and shows it on the activity's first page, or
 * shows the empty layout instead when the list has no items.
 */
package com.yj.mcsdk.module.mytask.list;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class AuditingListCallback implements EventBus.EventCallback {

	final MyTaskActivity activity;

	AuditingListCallback(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object data) {
		// MyTaskPresenter.publishAuditing posts a List<RecyclerItem> under this callback's key,
		// which is what makes the unchecked cast hold.
		updateList((List<RecyclerItem>) data);
	}

	public void updateList(List<RecyclerItem> items) {
		if (items.isEmpty()) {
			activity.auditingList.setVisibility(View.GONE);
			activity.auditingEmptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.auditingList.setVisibility(View.VISIBLE);
			activity.auditingEmptyLayout.setVisibility(View.GONE);
			activity.auditingAdapter.setItems(items);
			activity.auditingAdapter.notifyDataSetChanged();
		}
	}
}
