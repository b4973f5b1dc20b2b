/*
 * Mirrors the progress of a running CPA task onto the detail screen of the CpaTaskController
 * passed in. It drives that screen's start button text, float window, message view and status
 * image. The async callbacks update views and log. onStatusChanged handles outcomes that stop or
 * redirect the task: permission prompts, an expired-task dialog, or cancelling with a toast. All
 * state it touches lives on the owner.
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

class DetailStepEventListener extends StepListener2 {
    final CpaTaskController owner;

    DetailStepEventListener(CpaTaskController cpaTaskController) {
        this.owner = cpaTaskController;
    }

    @Override
    public void onProgressAsync(Task task, TaskState taskState, int step, int lastStep, float elapsed, float duration, boolean showTips) {
        super.onProgressAsync(task, taskState, step, lastStep, elapsed, duration, showTips);
        if (step == CpaActionStep.RUN_APP.code) {
            // Both values are cut to whole seconds. For example, elapsed 12.7 and duration 30 log
            // 已运行12秒,剩余17秒, because 30 - 12.7 = 17.3 becomes 17.
            Logger.log(String.format("已运行%s秒,剩余%s秒", new Object[]{Integer.valueOf((int) elapsed), Integer.valueOf((int) (duration - elapsed))}));
        }
    }

    @Override
    public void onStatusChangedAsync(Task task, TaskState taskState, StepStatus stepStatus, int step, int lastStep, boolean showTips) {
        // A non-empty message registered for this status id gates the button update below. The
        // button then shows the status name, not that message.
        String stepMessage = this.owner.stepMessages.get(stepStatus.getId());
        Logger.log(stepStatus.getName().toString());
        if (!TextUtils.isEmpty(stepMessage)) {
            this.owner.startButton.setText(stepStatus.getName().toString());
        }
        // ERROR is tested before any id. An error status therefore hides the float window whatever
        // its id and skips every id-specific update.
        if (stepStatus.getStatus() == StepStatus.Status.ERROR) {
            this.owner.floatWindow.hide();
        } else if (stepStatus.getId() == SignStepCode.TARGET_APP_IS_RUNNING) {
        } else {
            // While the app store step runs, the message view shows the screenshot tips in the
            // theme colour, the task icon loads into statusImage and the float window appears. The
            // tips repeat as a toast only for tasks that require a screenshot.
            if (stepStatus.getId() == SignStepCode.APP_STORE_RUNNING) {
                TextView textView = this.owner.tvMessage;
                this.owner.taskInfo.isSubmitScreenshot().booleanValue();
                textView.setText(ThemeStyleManager.fromHtmlWithThemeColor(this.owner.taskInfo.getSubmitScreenshotTips()));
                ImageLoader2.getInstance().load(this.owner.taskInfo.getTaskIcon(), this.owner.statusImage);
                this.owner.floatWindow.show();
                if (this.owner.taskInfo.isSubmitScreenshot()) {
                    this.owner.showToast(this.owner.taskInfo.getSubmitScreenshotTips());
                }
            } else if (stepStatus.getId() == SignStepCode.ENABLE_UPLOAD_CAPTURE || stepStatus.getId() == SignStepCode.DISABLE_UPLOAD_CAPTURE || stepStatus.getId() == SignStepCode.ABLE_SUBMIT_INFO) {
                // Both upload-capture states and ABLE_SUBMIT_INFO switch the button to 提交信息
                // (submit information).
                this.owner.startButton.setText("提交信息");
            }
        }
    }

    @Override
    public void onChainStart(Task task, TaskState taskState, int count, int total, boolean showTips) {
        super.onChainStart(task, taskState, count, total, showTips);
        // Stores the chain's count on the owner as screenshotCount, after the base handler runs.
        this.owner.screenshotCount = count;
    }

    @Override
    public void onChainPauseAsync(Task task, TaskState taskState, int step, int lastStep, boolean showTips) {
        // Any pause sets the button to 提交信息 and hides the float window, without checking the
        // owner's state.
        this.owner.startButton.setText("提交信息");
        this.owner.floatWindow.hide();
    }

    @Override
    public void onStatusChanged(Task task, TaskState taskState, StepStatus stepStatus, int step, int lastStep, boolean showTips) {
        // Only the first matching id in this chain of checks acts.
        if (stepStatus.getId() == SignStepCode.REQUEST_USAGE) {
            // notifyAndRelease gets the prompt text and the button label 现在去开启 (enable now).
            this.owner.notifyAndRelease(task, "您的手机没有开启使用情况访问权限\n请开启后再试", "现在去开启");
        } else if (stepStatus.getId() == SignStepCode.REQUEST_FLOATING) {
            this.owner.notifyAndRelease(task, "您的手机没有授予浮窗权限，\n开启后可提示每个步骤任务哦~", "现在去开启");
        } else if (stepStatus.getId() == SignStepCode.PUSH_TASK_STATE_FAILURE || stepStatus.getId() == SignStepCode.PUSH_CAPTURE_STEP_FAILURE || stepStatus.getId() == SignStepCode.PUSH_COMPLETE_FAILURE) {
            // Any of the three push failures leads to the expired-task dialog.
            this.owner.showTaskExpiredDialog();
        } else if (stepStatus.getId() == SignStepCode.DISABLE_NULL_PHONE) {
            // Each validation failure cancels the task first. Its reason is then shown as a toast
            // only when showTips is true and getMode() is not 1, so in mode 1 the cancel is
            // silent.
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
            // IS_IN_CURRENT cancels only on the RUN_APP step with showTips false. With tips on, or
            // on another step, nothing happens.
            task.cancel();
        }
    }

    @Override
    public void onStepEdgeAsync(Task task, TaskState taskState, int chainId, int currentStep, boolean chainStatus, boolean showTips) {
        // Equal chainId and currentStep trigger a step-status request and set the final label: 待审核
        // (pending review) for screenshot tasks, otherwise 完成任务 (complete task).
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
