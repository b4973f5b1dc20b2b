/*
 * Step listener for the release task. Until progress reaches progressMax it only logs. At that
 * point it dismisses the waiting dialog that ReleaseTaskCancelListener opened, calls releaseTask
 * on the activity's handler, and finishes the activity.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.util.Log;

import com.yj.mcsdk.task.StepListener2;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;

class TaskFinishListener extends StepListener2 {

    final ReleaseTaskCancelListener owner;

    TaskFinishListener(ReleaseTaskCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStepEdgeAsync(Task task, TaskState state, int progress, int progressMax, boolean success, boolean last) {
        Log.e("XXXXXXXX", String.valueOf(progress));
        Log.e("XXXXXXXX", String.valueOf(progressMax));
        if (progress == progressMax) {
            owner.activity.helper.dismiss();
            owner.activity.actionHandler.releaseTask();
            owner.activity.finish();
        }
    }
}
