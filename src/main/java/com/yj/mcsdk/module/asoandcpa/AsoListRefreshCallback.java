/*
 * Applies a loaded ASO list to page 0: an empty list hides the list, shows the empty panel and
 * moves the pager to page 1, while a non-empty list is stored in ayoList and handed to the adapter
 * with the narrowest change notification it can work out. In both cases the refresh spinner is
 * closed and load-more is re-enabled.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;
import java.util.List;

class AsoListRefreshCallback implements EventBus.EventCallback {
	private final AsoAndCpaTaskListActivity activity;

	AsoListRefreshCallback(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object o) {
		// Unchecked cast: the event payload for this key must be a List of RecyclerItem.
		onAsoListLoaded((List<RecyclerItem>) o);
	}


	public void onAsoListLoaded(List<RecyclerItem> list) {
		if (list.isEmpty()) {
			activity.viewPager.setCurrentItem(1);
			activity.asoRefreshLayout.setVisibility(View.GONE);
			activity.asoRecycler.setVisibility(View.GONE);
			activity.empty.setVisibility(View.VISIBLE);
		} else {
			activity.asoRefreshLayout.setVisibility(View.VISIBLE);
			activity.asoRecycler.setVisibility(View.VISIBLE);
			activity.empty.setVisibility(View.GONE);
			activity.ayoList = list;
			final List<RecyclerItem> old = activity.asoAdapter.getItems();
			// A missing or differently sized old list gets a full rebind, since
			// position-by-position comparison only works for lists of equal length.
			if (old == null || old.size() != list.size()) {
				activity.asoAdapter.setItems(list);
				activity.asoAdapter.notifyDataSetChanged();
			} else {
				final ArrayList<Integer> changedItems = activity.diffChangedIndices(old, list);
				activity.asoAdapter.setItems(list);
				// For example, with 10 items and 10 changed it rebinds everything; with 2 changed
				// it notifies only those two positions.
				if (changedItems.size() == list.size()) {
					activity.asoAdapter.notifyDataSetChanged();
				} else {
					for (int i = 0; i < changedItems.size(); ++i) {
						activity.asoAdapter.notifyItemChanged(changedItems.get(i));
					}
				}
			}
		}
		activity.asoRefreshLayout.finishRefresh();
		activity.asoRefreshLayout.setNoMoreData(false);
	}
}
