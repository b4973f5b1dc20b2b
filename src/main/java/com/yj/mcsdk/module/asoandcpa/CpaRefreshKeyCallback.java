/*
 * Turns a CPA_LIST_REFRESH_KEY event into a network check that reloads every list or shows the
 * no-network panel.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.yj.mcsdk.util.EventBus;

class CpaRefreshKeyCallback implements EventBus.EventCallback {
	private final AsoAndCpaTaskListActivity activity;

	CpaRefreshKeyCallback(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object o) {
		onRefreshKey((String) o);
	}

	
	/**
	 * The key string is not read; any event on this key triggers the check.
	 */
	public void onRefreshKey(String key) {
		activity.showNetworkState();
	}
}
