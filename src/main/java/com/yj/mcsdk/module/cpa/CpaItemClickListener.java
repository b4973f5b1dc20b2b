/*
 * When a CPA row is tapped, opens the task detail through SDKManager, passing the tapped task and
 * the task found in the bound list by its lockedTaskId, or null if none is found.
 */
package com.yj.mcsdk.module.cpa;

import android.view.View;

import com.zaltavia.sdk.SDKManager;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
class CpaItemClickListener implements View.OnClickListener {
    final CpaTaskItem itemBinder;
    final CpaTaskInfo task;
    final List items;

    CpaItemClickListener(CpaTaskItem item, CpaTaskInfo task, List items) {
        this.itemBinder = item;
        this.task = task;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        SDKManager.get().launchCpaTaskDetail(v.getContext(), task, itemBinder.findTaskById(task.getLockedTaskId(), items));
    }
}
