/*
 * Opens the task detail screen for the tapped task and also passes the task it is locked to,
 * looked up by id in the same list, or null when none is found.
 */
package com.yj.mcsdk.module.aso.list;

import android.view.View;

import com.zaltavia.sdk.SDKManager;

import java.util.List;

class TaskItemClickListener implements View.OnClickListener {
    final AsoTaskItemDelegate delegate;
    final AsoTaskInfo info;
    final List items;

    TaskItemClickListener(AsoTaskItemDelegate delegate, AsoTaskInfo asoTaskInfo, List list) {
        this.delegate = delegate;
        this.info = asoTaskInfo;
        this.items = list;
    }

    @Override
    public void onClick(View v) {
        SDKManager.get().launchAsoTaskDetail(v.getContext(), this.info, this.delegate.findTaskById(this.info.getLockedTaskId(), this.items));
    }
}
