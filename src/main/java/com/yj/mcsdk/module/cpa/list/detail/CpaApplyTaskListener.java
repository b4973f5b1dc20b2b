/*
 * Listener on the apply stage of a task chain, typed on the task info holder and apply state, that
 * drives the shared controller's UI. Resuming the chain sets the start button to the applying
 * label, starting a step posts the String "1" on the PROGRESS_BAR_STATE channel, and a step edge
 * with wasExecuted false stops the controller's current task.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.module.cpa.list.detail.task.CpaApplyState;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaTaskInfoHolder;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.EventBus;

class CpaApplyTaskListener extends StepListener<CpaTaskInfoHolder, CpaApplyState> {
    final CpaTaskController detail;

    CpaApplyTaskListener(CpaTaskController taskController) {
        this.detail = taskController;
    }

    @Override
    public void onChainResume(Task task, CpaTaskInfoHolder source, CpaApplyState state, TaskState taskState, boolean wasExecuted) {
        super.onChainResume(task,source, state, taskState, wasExecuted);
        detail.startButton.setText("任务申请中......");
    }

    @Override
    public void onStepStartEdge(Task task, CpaTaskInfoHolder source, CpaApplyState state, TaskState taskState, boolean wasExecuted, boolean force) {
        super.onStepStartEdge(task,source, state, taskState, wasExecuted, force);

        EventBus.getInstance().post("PROGRESS_BAR_STATE", "1");
    }

    @Override
    public void onStepEdge(Task task, CpaTaskInfoHolder source, CpaApplyState state, TaskState taskState, boolean wasExecuted, boolean force) {
        super.onStepEdge(task,source, state, taskState, wasExecuted, force);
        // Stopping here means an unexecuted step halts the task rather than being passed over.
        if(!wasExecuted) {
            detail.currentTask.stop();
        }
    }

}
