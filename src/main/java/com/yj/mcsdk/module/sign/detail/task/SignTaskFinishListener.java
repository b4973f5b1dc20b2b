/*
 * Handles the result of the completion report sent by AppTaskAction. On success it posts
 * APP_RUNNING_COMPLETE and raises the action's appStep to SignTaskStep.complete. On failure it
 * posts PUSH_FAIL and leaves appStep unchanged, so the stored marker does not reach complete. It
 * holds the runner, context and step pair captured when the report was sent.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.zaltavia.sdk.SDKManager;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;

class SignTaskFinishListener implements SDKManager.ApplySignTaskListener {

    final AppTaskAction action;
    final StepListener runner;
    final Task stepContext;
    final StepData taskState;
    final AppTaskState appState;

    SignTaskFinishListener(AppTaskAction action, StepListener runner, Task stepContext, StepData taskState, AppTaskState appState) {
        this.action = action;
        this.runner = runner;
        this.stepContext = stepContext;
        this.taskState = taskState;
        this.appState = appState;
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            runner.onStatusChanged(
                    stepContext,
                    taskState,
                    appState,
                    action.getPrefs(),
                    StepStatus.info("运行任务已完成", SignStepCode.APP_RUNNING_COMPLETE),
                    action.isActive()
            );
            // Written after the status callback. The new value reaches global prefs only when the
            // action's onFlag next runs.
            action.appStep = SignTaskStep.complete.value;
        } else {
            // appStep is not touched here, so a later check still sees the earlier marker.
            runner.onStatusChanged(
                    stepContext,
                    taskState,
                    appState,
                    action.getPrefs(),
                    StepStatus.info("上报任务失败", SignStepCode.PUSH_FAIL),
                    action.isActive()
            );
        }
    }
}
