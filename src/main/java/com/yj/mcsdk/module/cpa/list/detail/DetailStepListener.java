/*
 * Mirrors the progress of a running CPA task onto the detail screen of the CpaTaskController
 * passed in. It changes the start button text, float window, message view and status image. Async
 * callbacks log and update views. onStatusChanged handles outcomes that stop or redirect the task:
 * permission prompts, an expired-task dialog, or cancelling with a toast. On pause, the button
 * label depends on whether the owner reports screenshot upload as ready.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.text.TextUtils;
import android.widget.TextView;

import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;
import com.yj.mcsdk.task.StepListener2;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.ToastHelper;

class DetailStepListener extends StepListener2 {
    final CpaTaskController owner;

    DetailStepListener(CpaTaskController cpaTaskController) {
        this.owner = cpaTaskController;
    }

    @Override
    public void onProgressAsync(Task task, TaskState taskState, int step, int lastStep, float elapsed, float duration, boolean showTips) {
        super.onProgressAsync(task, taskState, step, lastStep, elapsed, duration, showTips);
        if (step == CpaActionStep.RUN_APP.code) {
            // Seconds are truncated. For example, elapsed 12.7 of duration 30 logs 已运行12秒,剩余17秒,
            // since 17.3 becomes 17.
            Logger.log(String.format("已运行%s秒,剩余%s秒", new Object[]{Integer.valueOf((int) elapsed), Integer.valueOf((int) (duration - elapsed))}));
        }
    }

    @Override
    public void onStatusChangedAsync(Task task, TaskState taskState, StepStatus stepStatus, int step, int lastStep, boolean showTips) {
        // A non-empty message registered for this status id gates the button update. The button
        // then shows the status name, not the message itself.
        String stepMessage = this.owner.stepMessages.get(stepStatus.getId());
        Logger.log(stepStatus.getName().toString());
        if (!TextUtils.isEmpty(stepMessage)) {
            this.owner.startButton.setText(stepStatus.getName().toString());
        }
        // ERROR wins over every id check, so an error status only hides the float window.
        if (stepStatus.getStatus() == StepStatus.Status.ERROR) {
            this.owner.floatWindow.hide();
        } else if (stepStatus.getId() == SignStepCode.APP_RUNNING_COMPLETE) {
            // When the app run completes, a toast asks the user to go back and submit the task
            // (请返回提交任务).
            ToastHelper.getInstance().show("请返回提交任务");
        } else if (stepStatus.getId() == SignStepCode.APP_STORE_RUNNING) {
            // The screenshot tips, rendered in the theme colour, go into tvMessage, and the task
            // icon loads into statusImage before the float window is shown. A toast repeats the
            // tips only when the task requires a screenshot.
            TextView textView = this.owner.tvMessage;
            this.owner.taskInfo.isSubmitScreenshot().booleanValue();
            textView.setText(ThemeStyleManager.fromHtmlWithThemeColor(this.owner.taskInfo.getSubmitScreenshotTips()));
            ImageLoader2.getInstance().load(this.owner.taskInfo.getTaskIcon(), this.owner.statusImage);
            this.owner.floatWindow.show();
            if (this.owner.taskInfo.isSubmitScreenshot()) {
                this.owner.showToast(this.owner.taskInfo.getSubmitScreenshotTips());
            }
        } else if (stepStatus.getId() == SignStepCode.ENABLE_UPLOAD_CAPTURE || stepStatus.getId() == SignStepCode.DISABLE_UPLOAD_CAPTURE) {
            // Upload-capture enabled or disabled both switch the button to 提交信息 (submit
            // information).
            this.owner.startButton.setText("提交信息");
        }
    }

    @Override
    public void onChainStart(Task task, TaskState taskState, int count, int total, boolean showTips) {
        super.onChainStart(task, taskState, count, total, showTips);
        // Copies the chain's count onto the owner as screenshotCount after the base handler.
        this.owner.screenshotCount = count;
    }

    @Override
    public void onChainPauseAsync(Task task, TaskState taskState, int step, int lastStep, boolean showTips) {
        // If screenshot upload is ready the button offers 提交信息; otherwise it offers 继续任务 (continue
        // task). The float window is hidden in both cases.
        if (this.owner.isScreenshotUploadReady()) {
            this.owner.startButton.setText("提交信息");
        } else {
            this.owner.startButton.setText("继续任务");
        }
        this.owner.floatWindow.hide();
    }

    @Override
    public void onStatusChanged(Task task, TaskState taskState, StepStatus stepStatus, int step, int lastStep, boolean showTips) {
        // Checks run in order and only the first matching id acts.
        if (stepStatus.getId() == SignStepCode.REQUEST_USAGE) {
            // Missing usage-access permission: notifyAndRelease receives the prompt and the button
            // label 现在去开启 (enable now).
            this.owner.notifyAndRelease(task, "您的手机没有开启使用情况访问权限\n请开启后再试", "现在去开启");
        } else if (stepStatus.getId() == SignStepCode.REQUEST_FLOATING) {
            this.owner.notifyAndRelease(task, "您的手机没有授予浮窗权限，\n开启后可提示每个步骤任务哦~", "现在去开启");
        } else if (stepStatus.getId() == SignStepCode.PUSH_TASK_STATE_FAILURE || stepStatus.getId() == SignStepCode.PUSH_CAPTURE_STEP_FAILURE || stepStatus.getId() == SignStepCode.PUSH_COMPLETE_FAILURE) {
            // Any of the three push failures opens the expired-task dialog.
            this.owner.showTaskExpiredDialog();
        } else if (stepStatus.getId() == SignStepCode.DISABLE_NULL_PHONE) {
            // Every validation failure cancels the task before anything else. The reason appears
            // as a toast only when showTips is true and getMode() is not 1.
            task.cancel();
            if (showTips && getMode() != 1) {
                ToastHelper.getInstance().show("手机号不能为空");
            }
        } else if (stepStatus.getId() == SignStepCode.DISABLE_INCORRECT_PHONE) {
            task.cancel();
            if (showTips && getMode() != 1) {
                ToastHelper.getInstance().show("请输入正确的手机号");
            }
        } else if (stepStatus.getId() == SignStepCode.DISABLE_NULL_IDENTITY) {
            task.cancel();
            if (showTips && getMode() != 1) {
                ToastHelper.getInstance().show("身份证号不能为空");
            }
        } else if (stepStatus.getId() == SignStepCode.DISABLE_INCORRECT_IDENTITY) {
            task.cancel();
            if (showTips && getMode() != 1) {
                ToastHelper.getInstance().show("请输入正确的身份证号");
            }
        } else if (stepStatus.getId() == SignStepCode.DISABLE_NULL_OTHER) {
            task.cancel();
            if (showTips && getMode() != 1) {
                ToastHelper.getInstance().show("其他身份认证不能为空");
            }
        } else if (stepStatus.getId() == SignStepCode.DISABLE_UPLOAD_CAPTURE) {
            task.cancel();
            if (showTips && getMode() != 1) {
                ToastHelper.getInstance().show("截图数量不够");
            }
        } else if (stepStatus.getId() == SignStepCode.IS_IN_CURRENT && step == CpaActionStep.RUN_APP.code && !showTips) {
            // IS_IN_CURRENT cancels silently, and only on the RUN_APP step with showTips false.
            task.cancel();
        }
    }

    @Override
    public void onStepEdgeAsync(Task task, TaskState taskState, int chainId, int currentStep, boolean chainStatus, boolean showTips) {
        // When chainId equals currentStep, the owner requests step status and the button becomes
        // 待审核 (pending review) for screenshot tasks, or 完成任务 (complete task) otherwise.
        if (chainId == currentStep) {
            this.owner.requestStepStatus();
            if (this.owner.taskInfo.isSubmitScreenshot()) {
                this.owner.startButton.setText("待审核");
            } else {
                this.owner.startButton.setText("完成任务");
            }
        } else if (chainId == CpaActionStep.RUN_APP.code) {
        }
    }
}
