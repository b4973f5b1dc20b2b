/*
 * Click handler on the launch guard. It reopens the task manage screen on the launched task's id,
 * then hides the guard.
 */
package com.tordator.duck.task;

import android.content.Intent;
import android.view.View;

import com.ff.common.host.HostHolder;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.floatwindow.TaskLaunchGuard;

class TaskStartClickListener implements View.OnClickListener {

    final TaskLaunchCallback callback;

    TaskStartClickListener(TaskLaunchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = TaskManageActivity.newIntentWithItem(HostHolder.getHost().getContext(),
                callback.fragment.getTaskItem().id);
        // NEW_TASK is needed because the host context may not be an activity. SINGLE_TOP with
        // CLEAR_TOP reuses an existing task screen and removes any screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        HostHolder.getHost().getContext().startActivity(intent);

        TaskLaunchGuard.hide();
    }
}
