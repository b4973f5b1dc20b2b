/*
 * Reloads the task lists whenever an event arrives on TaskListDataManager.CPA_LIST_REFRESH_KEY;
 * the String value does not change what is reloaded.
 */
package com.yj.mcsdk.module.cpa.list;

import com.yj.mcsdk.util.EventBus;

class RefreshKeyListener implements EventBus.EventCallback {
    final CpaTaskListActivity activity;

    RefreshKeyListener(CpaTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object param) {
        onRefreshKeyEvent((String) param);
    }

    public void onRefreshKeyEvent(String refreshKey) {
        activity.reloadCurrentPage();
    }

}
