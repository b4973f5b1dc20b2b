/*
 * Drives the apply phase of a CPA task. While the apply chain runs, the button reads 任务申请中......
 * (applying), and step edges post a progress-bar event. An edge with starting false starts the
 * owner's currentTask. Each untyped StepListener callback casts data to CpaTaskInfoHolder and
 * stepStatus to CpaApplyState, then forwards to a typed overload. Other types therefore end in
 * ClassCastException.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.module.cpa.list.detail.task.CpaApplyState;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaTaskInfoHolder;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.EventBus;

class TaskApplyCallback extends StepListener {
    final CpaTaskController owner;

    TaskApplyCallback(CpaTaskController cpaTaskController) {
        this.owner = cpaTaskController;
    }

    @Override
    public void onStepEdge(Task chain, Object data, Object stepStatus, TaskState state, boolean starting, boolean status) {
        // The untyped onStepEdge forwards to the typed onStepStartEdge, which posts the progress
        // event.
        onStepStartEdge(chain, (CpaTaskInfoHolder) data, (CpaApplyState) stepStatus, state, starting, status);
    }

    @Override
    public void onStepStartEdge(Task chain, Object data, Object stepStatus, TaskState state, boolean starting, boolean status) {
        // The untyped onStepStartEdge forwards to the typed onStepEdge, which may start
        // currentTask.
        onStepEdge(chain, (CpaTaskInfoHolder) data, (CpaApplyState) stepStatus, state, starting, status);
    }

    @Override
    public void onChainStart(Task chain, Object data, Object stepStatus, TaskState state, boolean starting) {
        onChainStart(chain, (CpaTaskInfoHolder) data, (CpaApplyState) stepStatus, state, starting);
    }

    public void onChainStart(Task chain, CpaTaskInfoHolder data, CpaApplyState stepStatus, TaskState state, boolean starting) {
        super.onChainStart(chain, data, stepStatus, state, starting);
        this.owner.startButton.setText("任务申请中......");
    }

    public void onStepStartEdge(Task chain, CpaTaskInfoHolder data, CpaApplyState stepStatus, TaskState state, boolean starting, boolean status) {
        // A super call binds to StepListener's own method, not this class's override, so it cannot
        // loop back here.
        super.onStepEdge(chain, data, stepStatus, state, starting, status);
        EventBus.getInstance().post("PROGRESS_BAR_STATE", "1");
    }

    public void onStepEdge(Task chain, CpaTaskInfoHolder data, CpaApplyState state, TaskState stepStatus, boolean starting, boolean showTips) {
        super.onStepStartEdge(chain, data, state, stepStatus, starting, showTips);
        // starting false is the signal to start currentTask; with starting true only the base
        // handler runs.
        if (!starting) {
            this.owner.currentTask.start();
        }
    }
}
