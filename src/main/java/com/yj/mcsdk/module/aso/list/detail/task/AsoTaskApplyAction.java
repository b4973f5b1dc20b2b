/*
 * Applies for a store task on the server. execute reports the apply step through TaskStepReporter,
 * sends progress to the listener, and calls checkStep between messages so the run can stop early.
 * currentStep is loaded from and saved to global prefs under "aso_key_step", the same key
 * AppInstallAction uses, so the step reached here is where the install stage starts. onFinish
 * cancels requests still pending on the task API URL.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import com.yj.mcsdk.http.UploadSupport;
import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.TaskState;

/**
 * 任务申请
 * 
 */
public class AsoTaskApplyAction extends AbstractTask<PermissionState, AsoApplyResult> {

    /** The current step. */
    private int currentStep;

    @Override
    protected void onFlag(Task step, PermissionState input, AsoApplyResult state, boolean complete) {
        PrefsEditor editor = getGlobalPrefs().edit();
        // 保存当前状态
        editor.putObject(describe(), state);
        // The result and the step counter are saved together, so initialEnd restores both from one
        // commit.
        editor.putInt("aso_key_step", currentStep).commit();
    }

    @Override
    protected AsoApplyResult initialEnd(Task step, PermissionState input) {
        // When nothing was saved, the counter starts at 0 and the result is null.
        currentStep = getGlobalPrefs().getInt("aso_key_step", 0);
        return (AsoApplyResult) getGlobalPrefs().getObject(
                describe(), null);
    }

    @Override
    protected boolean isValidPair(PermissionState permissionState, AsoApplyResult asoApplyResult) {
        // Requires the stored counter to be above the apply step, meaning a later step was already
        // reported; checkEnd, by contrast, accepts a counter equal to the apply step.
        return permissionState != null && permissionState.getTaskInfo() != null && super.isValidPair(permissionState,
                asoApplyResult) && currentStep > SignTaskStep.apply.value;
    }

    @Override
    protected AsoApplyResult execute(PermissionState input, AsoApplyResult preValue, Task step,
            StepListener<PermissionState, AsoApplyResult> progressListener) {
        // 参数检查
        if (input == null || input.getTaskInfo() == null) {
            return null;
        }
        if (!checkStep(progressListener, step, input, preValue)) {
            return preValue;
        }
        // 检查输入参数
        AsoTaskInfo taskInfo = input.getTaskInfo();
        if (taskInfo == null) {
            return null;
        }
        // 初始化值对象
        if (preValue == null) {
            preValue = new AsoApplyResult();
        }
        preValue.setTaskInfo(taskInfo);

        progressListener.onStatusChanged(step, input, preValue, getState(),
                StepStatus.info("任务申请中......", SignStepCode.APPLY_TASK), isEdge());

        if (!checkStep(progressListener, step, input, preValue)) {
            return preValue;
        }

        // 任务申请
        currentStep = TaskStepReporter.reportStep(step, taskInfo, currentStep, SignTaskStep.apply);
        // On failure the counter has been set to the display step; this is only reported as an
        // error and the result is still returned.
        if (TaskStepReporter.isStepOk()) {

            progressListener.onStatusChanged(step, input, preValue, getState(),
                    StepStatus.info("申请任务成功", SignStepCode.APPLY_TASK_SUCCESS), isEdge());
        } else {

            progressListener.onStatusChanged(step, input, preValue, getState(),
                    StepStatus.error("申请任务失败", SignStepCode.PUSH_TASK_STATE_FAILURE), isEdge());
        }
        if (!checkStep(progressListener, step, input, preValue)) {
            return preValue;
        }

        return preValue;
    }

    @Override
    public void onFinish(Task step, PermissionState input, AsoApplyResult preValue, TaskState success) {
        super.onFinish(step, input, preValue, success);
        // Cancels any step request still pending under the task API URL tag once the base finish
        // handling has run.
        UploadSupport.cancel(ApiUrls.getTaskApiUrl());
    }

    @Override
    protected boolean checkEnd(AsoApplyResult asoApplyResult) {
        // Finished once a result with task info exists and the counter has reached the apply step.
        return (asoApplyResult != null) && (asoApplyResult.getTaskInfo() != null)
                && (currentStep >= SignTaskStep.apply.value);
    }

    @Override
    protected String describe() {
        return "AsoTaskApplyAction";
    }
}
