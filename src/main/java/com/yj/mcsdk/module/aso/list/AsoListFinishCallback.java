/*
 * Ends the list's load-more state when its event arrives. The payload is cast to List, so another
 * type throws ClassCastException, and the items themselves go unused.
 */
package com.yj.mcsdk.module.aso.list;

import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.util.EventBus;

import java.util.List;

class AsoListFinishCallback implements EventBus.EventCallback {
    final AsoTaskListActivity activity;

    AsoListFinishCallback(AsoTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object data) {
        finishRefresh((List)data);
    }

    public void finishRefresh(List<RecyclerItem> list) {
        this.activity.refreshLayout.finishLoadMore();
    }
}
