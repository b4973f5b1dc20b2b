/*
 * Reacts to the sign task's step events by relabeling the controller's start button, logging, and
 * showing toasts or dialogs. Permission statuses pass the Task with a message and button text to
 * reportTaskResult, push failures open the expired dialog, and reaching the run-app step edge
 * opens the finish dialog. onChainStart copies the retry count into the controller.
 */
package com.yj.mcsdk.module.sign.detail;

import android.text.TextUtils;

import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;
import com.yj.mcsdk.module.sign.detail.task.SignStepCode;
import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.StepListener2;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.ToastHelper;

class SignTaskEventListener extends StepListener2 {
    final SignTaskController presenter;

    SignTaskEventListener(SignTaskController p) {
        this.presenter = p;
    }

    @Override
    public void onProgressAsync(Task step, TaskState taskState, int stepCode, int progress,
            float currentValue, float total, boolean isRetry) {
        super.onProgressAsync(step, taskState, stepCode, progress, currentValue, total, isRetry);
        if (stepCode == SignTaskStep.installApp.value) {
            // For the install step the values are seconds, truncated to int; e.g. currentValue 30
            // with total 90 logs 30 run and 60 remaining.
            Logger.log(String.format("已运行%s秒,剩余%s秒", (int) currentValue, (int) (total - currentValue)));
        }
    }

    @Override
    public void onStatusChangedAsync(Task step, TaskState taskState, StepStatus status, int stepCode,
            int totalSteps,
            boolean isRetry) {
        // statusTexts only decides whether to relabel; the button shows the status name, not the
        // mapped text.
        String toast = presenter.statusTexts.get(status.getId());
        Logger.log(status.getName().toString());
        if (!TextUtils.isEmpty(toast)) {
            presenter.startButton.setText(status.getName().toString());
        }

        // The enabled and disabled upload-capture statuses both set the submit label, replacing
        // the status name set above.
        if (status.getId() == SignStepCode.APP_RUNNING_COMPLETE) {
            ToastHelper.getInstance().show("任务已完成");
        } else if (status.getId() == SignStepCode.ENABLE_UPLOAD_CAPTURE
                || status.getId() == SignStepCode.DISABLE_UPLOAD_CAPTURE) {
            presenter.startButton.setText("提交信息");
        }
    }

    @Override
    public void onChainStart(Task step, TaskState taskState, int retryCount, int progress,
            boolean isRetry) {
        super.onChainStart(step, taskState, retryCount, progress, isRetry);
        // The activity's start button compares this against the retry limit.
        presenter.retryCount = retryCount;
    }

    @Override
    public void onChainPauseAsync(Task step, TaskState taskState, int progress, int totalSteps,
            boolean isRetry) {
        presenter.startButton.setText("继续任务");
    }

    @Override
    public void onStatusChanged(Task step, TaskState taskState, StepStatus status,
            int stepCode, int totalSteps, boolean isRetry) {
        // 无使用权限
        if (status.getId() == SignStepCode.REQUEST_USAGE) {
            presenter.reportTaskResult(step, "您的手机没有开启使用情况访问权限\n请开启后再试", "现在去开启");
        } else if (status.getId() == SignStepCode.REQUEST_FLOATING) {
            presenter.reportTaskResult(step, "您的手机没有授予浮窗权限，\n开启后可提示每个步骤任务哦~", "现在去开启");
        } else if (status.getId() == SignStepCode.PUSH_TASK_STATE_FAILURE
                || status.getId() == SignStepCode.PUSH_CAPTURE_STEP_FAILURE
                || status.getId() == SignStepCode.PUSH_COMPLETE_FAILURE
                || status.getId() == SignStepCode.PUSH_FAIL) {
            presenter.showExpiredDialog();
        } else if (status.getId() == SignStepCode.IS_IN_CURRENT && stepCode == CpaActionStep.RUN_APP.code
                && isRetry == false) {
            step.cancel();
        }
    }

    @Override
    public void onStepEdgeAsync(Task step, TaskState state, int stepCode, int totalSteps, boolean isRetry,
            boolean isLast) {
        // Only the run-app step edge shows the finish dialog; edges of other steps are ignored.
        if (stepCode == SignTaskStep.runApp.value) {
            presenter.showFinishDialog();
        }
    }
}
