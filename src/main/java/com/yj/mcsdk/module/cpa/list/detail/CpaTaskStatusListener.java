/*
 * Step-chain listener that turns task progress and status codes into start-button labels,
 * floating-window visibility, toasts and dialogs on the shared controller. The async status
 * callback handles display codes after an ERROR check, while onStatusChanged handles permission
 * prompts, push failures and input-validation codes that cancel the task. onChainStart stores the
 * starting step index in screenshotCount, which CpaInputGuardCallback reads, and an edge where
 * stepIndex equals step requests step status and sets the final label.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.text.TextUtils;

import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;
import com.yj.mcsdk.task.StepListener2;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.ToastHelper;

class CpaTaskStatusListener extends StepListener2 {
    final CpaTaskController detail;

    CpaTaskStatusListener(CpaTaskController taskController) {
        this.detail = taskController;
    }

    @Override
    public void onProgressAsync(Task task, TaskState taskState, int stepIndex, int step, float percent, float total, boolean cancelable) {
        super.onProgressAsync(task, taskState, stepIndex, step, percent, total, cancelable);
        // Only RUN_APP progress is logged, as whole seconds run and left; e.g. percent 12.7 and
        // total 30 log 12 and 17, since (int) 17.3 is 17.
        if (stepIndex == CpaActionStep.RUN_APP.code) {
            Logger.log(String.format("已运行%s秒,剩余%s秒", (int) percent, (int) (total - percent)));
        }
    }

    @Override
    public void onStatusChangedAsync(Task task, TaskState taskState, StepStatus stepStatus, int stepIndex, int step, boolean cancelable) {
        // The mapped message only acts as a filter: when it is non-empty the button shows the
        // status name, not the message itself.
        String message = detail.stepMessages.get(stepStatus.getId());
        Logger.log(stepStatus.getName().toString());
        if (!TextUtils.isEmpty(message)) {
            detail.startButton.setText(stepStatus.getName().toString());
        }
        // ERROR is checked before every id branch, so an error status only hides the floating
        // window.
        if (stepStatus.getStatus() == StepStatus.Status.ERROR) {
            detail.floatWindow.hide();
        } else if (stepStatus.getId() == SignStepCode.TARGET_APP_IS_RUNNING) {
            // nothing to update while the target app is running
        } else if (stepStatus.getId() == SignStepCode.APP_STORE_RUNNING) {
            // The window text is the task's screenshot tips rendered as themed HTML, and the icon
            // is loaded into statusImage before the window is shown.
            detail.tvMessage.setText(ThemeStyleManager.fromHtmlWithThemeColor((detail.taskInfo.isSubmitScreenshot() ? detail.taskInfo.getSubmitScreenshotTips() : detail.taskInfo.getSubmitScreenshotTips())));
            ImageLoader2.getInstance().load(detail.taskInfo.getTaskIcon(), detail.statusImage);
            detail.floatWindow.show();
            if (detail.taskInfo.isSubmitScreenshot()) {
                detail.showToast(detail.taskInfo.getSubmitScreenshotTips());
            }

        } else if (stepStatus.getId() == SignStepCode.ENABLE_UPLOAD_CAPTURE
                || stepStatus.getId() == SignStepCode.DISABLE_UPLOAD_CAPTURE) {
            // DISABLE_UPLOAD_CAPTURE also cancels the task in onStatusChanged; this callback only
            // changes the label.
            detail.startButton.setText("提交信息");
        } else if (stepStatus.getId() == SignStepCode.INSTALL_APP_FAIL) {
            ToastHelper.getInstance().show("尚未安装");
        }

    }

    @Override
    public void onChainStart(Task task, TaskState taskState, int stepIndex, int step, boolean cancelable) {
        super.onChainStart(task, taskState, stepIndex, step, cancelable);
        // screenshotCount takes the chain's starting step index, so CpaInputGuardCallback's
        // comparison with 2 depends on where the chain begins.
        detail.screenshotCount = stepIndex;

    }

    @Override
    public void onChainPauseAsync(Task task, TaskState taskState, int stepIndex, int step, boolean cancelable) {
        // The pause label depends on upload readiness, and the floating window is hidden in both
        // cases.
        if (detail.isScreenshotUploadReady()) {
            detail.startButton.setText("提交信息");
        } else{
            detail.startButton.setText("继续任务");
        }

        detail.floatWindow.hide();
    }

    @Override
    public void onStatusChanged(Task task, TaskState taskState, final StepStatus stepStatus, int stepIndex, int step, boolean cancelable) {
        if (stepStatus.getId() == SignStepCode.REQUEST_USAGE) {

            detail.notifyAndRelease(task, "您的手机没有开启使用情况访问权限\n请开启后再试", "现在去开启");

        } else if (stepStatus.getId() == SignStepCode.REQUEST_FLOATING) {

            detail.notifyAndRelease(task, "您的手机没有授予浮窗权限，\n开启后可提示每个步骤任务哦~", "现在去开启");
        } else if (stepStatus.getId() == SignStepCode.PUSH_TASK_STATE_FAILURE || stepStatus.getId() == SignStepCode.PUSH_CAPTURE_STEP_FAILURE
                || stepStatus.getId() == SignStepCode.PUSH_COMPLETE_FAILURE
                ) {

            // All three push failures show the same expired-task dialog without cancelling the
            // task here.
            detail.showTaskExpiredDialog();

        } else if(stepStatus.getId() == SignStepCode.DISABLE_NULL_PHONE) {
            // Validation codes always cancel the task, but the toast shows only when cancelable is
            // true and getMode() is not 1; with mode 1 the cancel is silent.
            task.cancel();
            if (cancelable && getMode() != 1) {
                ToastHelper.getInstance().show("手机号不能为空");
            }
        } else if(stepStatus.getId() == SignStepCode.DISABLE_INCORRECT_PHONE) {
            task.cancel();
            if (cancelable && getMode() != 1) {
                ToastHelper.getInstance().show("请输入正确的手机号");
            }
        } else if(stepStatus.getId() == SignStepCode.DISABLE_NULL_IDENTITY) {
            task.cancel();
            if (cancelable && getMode() != 1) {
                ToastHelper.getInstance().show("身份证号不能为空");
            }
        } else if(stepStatus.getId() == SignStepCode.DISABLE_INCORRECT_IDENTITY) {
            task.cancel();
            if (cancelable && getMode() != 1) {
                ToastHelper.getInstance().show("请输入正确的身份证号");
            }
        } else if(stepStatus.getId() == SignStepCode.DISABLE_NULL_OTHER) {
            task.cancel();
            if (cancelable && getMode() != 1) {
                ToastHelper.getInstance().show("其他身份认证不能为空");
            }
        } else if(stepStatus.getId() == SignStepCode.DISABLE_UPLOAD_CAPTURE) {
            task.cancel();
            if (cancelable && getMode() != 1) {
                ToastHelper.getInstance().show("截图数量不够");
            }
        } else if(stepStatus.getId() == SignStepCode.IS_IN_CURRENT) {
            // IS_IN_CURRENT cancels only during RUN_APP and only when that step is not cancelable.
            if (stepIndex == CpaActionStep.RUN_APP.code && !cancelable) {
                task.cancel();
            }
        }
    }

    @Override
    public void onStepEdgeAsync(Task task, TaskState taskState, int stepIndex, int step, boolean force, boolean wasExecuted) {
        // Reaching stepIndex equal to step refreshes step status and sets the final label: pending
        // review for screenshot tasks, task complete otherwise.
        if(stepIndex == step) {
            detail.requestStepStatus();
            if (detail.taskInfo.isSubmitScreenshot()) {
                detail.startButton.setText("待审核");
            } else {
                detail.startButton.setText("完成任务");
            }
        } else if(stepIndex == CpaActionStep.RUN_APP.code){
        }
    }

}
