/*
 * Applies a loaded CPA list to page 1: an empty list shows the empty panel and moves the pager to
 * page 0, while a non-empty list is stored in cpaList and fully rebound. After closing the refresh
 * spinner it makes the one-time choice between the ASO and CPA tabs.
 */
package com.yj.mcsdk.module.asoandcpa;

import android.view.View;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class CpaListRefreshCallback implements EventBus.EventCallback {
	private final AsoAndCpaTaskListActivity activity;

	CpaListRefreshCallback(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object o) {
		// Unchecked cast: the event payload for this key must be a List of RecyclerItem.
		onCpaListLoaded((List<RecyclerItem>) o);
	}

	
	public void onCpaListLoaded(List<RecyclerItem> list) {
		if (list.isEmpty()) {
			// With no CPA tasks the pager falls back to the ASO page.
			activity.viewPager.setCurrentItem(0);
			activity.cpaRefreshLayout.setVisibility(View.GONE);
			activity.cpaRecycler.setVisibility(View.GONE);
			activity.empty2.setVisibility(View.VISIBLE);
		} else {
			activity.cpaRefreshLayout.setVisibility(View.VISIBLE);
			activity.cpaRecycler.setVisibility(View.VISIBLE);
			activity.empty2.setVisibility(View.GONE);
			activity.cpaList = list;
			final List<RecyclerItem> old = activity.cpaAdapter.getItems();
			// Both branches fully rebind, so unlike the ASO page, no per-item diff is done here.
			if (old == null || old.size() != list.size()) {
				activity.cpaAdapter.setItems(list);
				activity.cpaAdapter.notifyDataSetChanged();
			} else {
				activity.cpaAdapter.setItems(list);
				activity.cpaAdapter.notifyDataSetChanged();
			}
		}
		activity.cpaRefreshLayout.finishRefresh();
		activity.cpaRefreshLayout.setNoMoreData(false);
		// On the first time both lists have data, show the tab with more tasks
		if (!activity.first && !activity.ayoList.isEmpty() && !activity.cpaList.isEmpty()) {
			activity.first = true;
			// Ties go to the ASO tab: 4 and 4 picks page 0, while 2 ASO against 5 CPA picks page
			// 1.
			if (activity.ayoList.size() >= activity.cpaList.size()) {
				activity.viewPager.setCurrentItem(0);
			} else {
				activity.viewPager.setCurrentItem(1);
			}
		}
	}
}
