/*
 * Applies a loaded sign list to page 2, switching between the list and its empty panel, fully
 * rebinding the adapter and then closing the refresh spinner.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class SignListRefreshCallback implements EventBus.EventCallback {
	private final AsoAndCpaTaskListActivity activity;

	SignListRefreshCallback(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object o) {
		// Unchecked cast: the event payload for this key must be a List of RecyclerItem.
		onSignListLoaded((List<RecyclerItem>) o);
	}

	
	public void onSignListLoaded(List<RecyclerItem> list) {
		// Unlike the other two lists, an empty sign list does not move the pager.
		if (list.isEmpty()) {
			activity.signRefreshLayout.setVisibility(View.GONE);
			activity.signRecycler.setVisibility(View.GONE);
			activity.empty3.setVisibility(View.VISIBLE);
		} else {
			activity.signRefreshLayout.setVisibility(View.VISIBLE);
			activity.signRecycler.setVisibility(View.VISIBLE);
			activity.empty3.setVisibility(View.GONE);
			final List<RecyclerItem> old = activity.signAdapter.getItems();
			if (old == null || old.size() != list.size()) {
				activity.signAdapter.setItems(list);
				activity.signAdapter.notifyDataSetChanged();
			} else {
				activity.signAdapter.setItems(list);
				activity.signAdapter.notifyDataSetChanged();
			}
		}
		activity.signRefreshLayout.finishRefresh();
		activity.signRefreshLayout.setNoMoreData(false);
	}
}
