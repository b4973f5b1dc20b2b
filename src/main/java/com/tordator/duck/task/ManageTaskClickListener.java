/*
 * Opens TaskManageActivity for the launched task's id from the host context, then hides
 * TaskLaunchGuard. NEW_TASK is needed outside an activity context. SINGLE_TOP together with
 * CLEAR_TOP reuses an existing instance and drops the activities above it instead of stacking a
 * copy.
 */
package com.tordator.duck.task;

import android.content.Intent;
import android.view.View;

import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.floatwindow.TaskLaunchGuard;

class ManageTaskClickListener implements View.OnClickListener {
    final LaunchCallback holder;

    ManageTaskClickListener(LaunchCallback callback) {
        this.holder = callback;
    }

    @Override
    public void onClick(View v) {
        Intent i = TaskManageActivity.newIntentWithItem(HostHolder.getHost().getContext(), this.holder.owner.getTaskItem().id);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        HostHolder.getHost().getContext().startActivity(i);
        TaskLaunchGuard.hide();
    }
}
