/*
 * Drives the apply phase of a CPA task and reports success. While the chain runs, the button reads
 * 任务申请中...... (applying), and edges post a progress-bar event. An edge with starting false starts
 * currentTask and shows a 申请任务成功 (task applied successfully) toast. Untyped StepListener callbacks
 * cast data to CpaTaskInfoHolder and stepStatus to CpaApplyState before forwarding to typed
 * overloads, so other types throw ClassCastException.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.module.cpa.list.detail.task.CpaApplyState;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaTaskInfoHolder;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class TaskApplySuccessCallback extends StepListener {
    final CpaTaskController owner;

    TaskApplySuccessCallback(CpaTaskController cpaTaskController) {
        this.owner = cpaTaskController;
    }

    @Override
    public void onStepEdge(Task chain, Object data, Object stepStatus, TaskState state, boolean starting, boolean status) {
        // Untyped onStepEdge is routed to the typed onStepStartEdge, which posts the progress
        // event.
        onStepStartEdge(chain, (CpaTaskInfoHolder) data, (CpaApplyState) stepStatus, state, starting, status);
    }

    @Override
    public void onStepStartEdge(Task chain, Object data, Object stepStatus, TaskState state, boolean starting, boolean status) {
        // Untyped onStepStartEdge is routed to the typed onStepEdge, which can start currentTask.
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
        // super binds to StepListener's implementation, so this call does not re-enter the
        // overrides above.
        super.onStepEdge(chain, data, stepStatus, state, starting, status);
        EventBus.getInstance().post("PROGRESS_BAR_STATE", "1");
    }

    public void onStepEdge(Task chain, CpaTaskInfoHolder data, CpaApplyState state, TaskState stepStatus, boolean starting, boolean showTips) {
        super.onStepStartEdge(chain, data, state, stepStatus, starting, showTips);
        // Only an edge with starting false starts currentTask, and the success toast follows the
        // start call.
        if (!starting) {
            this.owner.currentTask.start();
            ToastHelper.getInstance().show("申请任务成功");
        }
    }
}
