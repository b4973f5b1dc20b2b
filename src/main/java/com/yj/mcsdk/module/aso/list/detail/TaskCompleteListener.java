/*
 * Waits for the release chain started by CancelDetailListener to reach the edge where index equals
 * total, then dismisses the waiting dialog and finishes the detail activity. The succeeded and
 * canceled flags are not consulted, so this happens either way.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.task.StepListener2;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;

class TaskCompleteListener extends StepListener2 {
    final CancelDetailListener owner;
    TaskCompleteListener(CancelDetailListener owner) {
        this.owner = owner;
    }
    @Override
    public void onStepEdgeAsync(Task current, TaskState param, int index, int total, boolean succeed, boolean canceled) {
        if (index == total) {
            owner.activity.progressDialog.dismiss();
            owner.activity.finish();
        }
    }
}
