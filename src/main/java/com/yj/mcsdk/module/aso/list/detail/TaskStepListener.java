/*
 * Turns progress and status events of the ASO task chain into updates on AsoTaskController: button
 * text, the floating hint window, step toasts and failure dialogs. Each event picks screenshot or
 * optimization texts by taskInfo.isScreenshot(). Failures either end the task with an explanatory
 * dialog, show an expiry dialog or pause the task, and the final step edge starts the report.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.text.TextUtils;

import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.detail.task.AsoActionStep;
import com.yj.mcsdk.task.StepListener2;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.ToastHelper;

class TaskStepListener extends StepListener2 {
    final AsoTaskController page;

    TaskStepListener(AsoTaskController page) {
        this.page = page;
    }

    @Override
    public void onProgressAsync(Task task, TaskState state, int currentStep, int totalSteps, float elapsed, float total, boolean running) {
        super.onProgressAsync(task, state, currentStep, totalSteps, elapsed, total, running);
        if (currentStep == AsoActionStep.STORE_CHECK.code) {
            // elapsed is shown as the percentage with % appended, so 42.5 appears as 42.5%.
            this.page.btnStart.setText(String.format("正在下载“%s”，%s", new Object[]{this.page.taskInfo.getAppMarketName(), elapsed + "%"}));
        } else if (currentStep == AsoActionStep.RUN_APP.code) {
            // Both values are cut to whole seconds: elapsed 12.7 and total 30 log 12 seconds run
            // and 17 left.
            Logger.log(String.format("已运行%s秒,剩余%s秒", new Object[]{Integer.valueOf((int) elapsed), Integer.valueOf((int) (total - elapsed))}));
        }
    }

    @Override
    public void onStatusChangedAsync(Task task, TaskState state, StepStatus status, int currentStep, int totalSteps, boolean running) {
        // The step message map only decides whether the button changes; the text shown is the
        // status name, not the mapped message.
        String str = this.page.stepMessages.get(status.getId());
        Logger.log(status.getName().toString());
        if (!TextUtils.isEmpty(str)) {
            this.page.btnStart.setText(status.getName().toString());
        }
        // An error status takes priority: it hides the floating window and skips every id-specific
        // branch.
        if (status.getStatus() == StepStatus.Status.ERROR) {
            this.page.floatingWindow.hide();
        } else if (status.getId() == SignStepCode.TARGET_APP_IS_RUNNING) {
            this.page.floatingWindow.hide();
            // The toast index is 1 when the target app is running, 0 when the store opens and 2 at
            // the run-app step edge.
            if (this.page.taskInfo.isScreenshot().booleanValue()) {
                this.page.showStepToast(this.page.taskInfo.getScreenshotToasts(), 1);
            } else {
                this.page.showStepToast(this.page.taskInfo.getOptimizationToasts(), 1);
            }
        } else if (status.getId() == SignStepCode.APP_STORE_RUNNING) {
            // Shows the first step text of the active list as HTML in the theme color, so that
            // list must not be empty.
            this.page.tvMessage.setText(ThemeStyleManager.fromHtmlWithThemeColor((this.page.taskInfo.isScreenshot().booleanValue() ? this.page.taskInfo.getScreenshotSteps() : this.page.taskInfo.getOptimizationSteps()).get(0)));
            ImageLoader2.getInstance().load(this.page.taskInfo.getAppIcon(), this.page.ivImage);
            this.page.floatingWindow.show();
            if (this.page.taskInfo.isScreenshot().booleanValue()) {
                this.page.showStepToast(this.page.taskInfo.getScreenshotToasts(), 0);
            } else {
                this.page.showStepToast(this.page.taskInfo.getOptimizationToasts(), 0);
            }
        } else if (status.getId() == SignStepCode.ENABLE_UPLOAD_CAPTURE || status.getId() == SignStepCode.DISABLE_UPLOAD_CAPTURE) {
            this.page.btnStart.setText("上传截图");
        }
    }

    @Override
    public void onChainStart(Task task, TaskState state, int currentStep, int totalSteps, boolean running) {
        super.onChainStart(task, state, currentStep, totalSteps, running);
        // Records the chain's starting step on the page after the base handling.
        this.page.stepIndex = currentStep;
    }

    @Override
    public void onChainPauseAsync(Task task, TaskState state, int currentStep, int totalSteps, boolean taskFinished) {
        // While paused, the button offers to upload screenshots when the page allows it, and
        // otherwise to continue the task.
        if (this.page.canUploadCapture()) {
            this.page.btnStart.setText("上传截图");
        } else {
            this.page.btnStart.setText("继续任务");
        }
        this.page.floatingWindow.hide();
    }

    @Override
    public void onStatusChanged(Task task, TaskState state, StepStatus failedStepStatus, int currentIndex, int totalSteps, boolean isTimeout) {
        // Missing store app, usage access or floating permission each end the task through
        // finishTaskWithEvent, with a message and a button label.
        if (failedStepStatus.getId() == SignStepCode.DOWNLOAD_APP_STORE) {
            this.page.finishTaskWithEvent(task, String.format("手机中未检查到[%s]\n将为您自动下载\n下载后根据提示完成任务", new Object[]{this.page.taskInfo.getAppMarketName()}), "知道了");
        } else if (failedStepStatus.getId() == SignStepCode.REQUEST_USAGE) {
            this.page.finishTaskWithEvent(task, "您的手机没有开启使用情况访问权限\n请开启后再试", "现在去开启");
        } else if (failedStepStatus.getId() == SignStepCode.REQUEST_FLOATING) {
            this.page.finishTaskWithEvent(task, "您的手机没有授予浮窗权限，\n开启后可提示每个步骤任务哦~", "现在去开启");
        } else if (failedStepStatus.getId() == SignStepCode.PUSH_TASK_STATE_FAILURE || failedStepStatus.getId() == SignStepCode.PUSH_CAPTURE_STEP_FAILURE || failedStepStatus.getId() == SignStepCode.PUSH_COMPLETE_FAILURE) {
            this.page.showTaskExpiredDialog();
        } else if (failedStepStatus.getId() != SignStepCode.DISABLE_UPLOAD_CAPTURE) {
            // Pauses only for an IS_IN_CURRENT failure at the run-app step that has not timed out.
            if (failedStepStatus.getId() == SignStepCode.IS_IN_CURRENT && currentIndex == AsoActionStep.RUN_APP.code && !isTimeout) {
                task.pause();
            }
        } else {
            // An upload-capture failure always pauses the task. The toast asks for screenshots in
            // mode 1 without a timeout, or reports too few screenshots on a timeout.
            task.pause();
            if (!isTimeout && getMode() == 1) {
                ToastHelper.getInstance().show("请上传截图");
            } else if (isTimeout) {
                ToastHelper.getInstance().show("截图数量不够");
            }
        }
    }

    @Override
    public void onStepEdgeAsync(Task task, TaskState state, int currentIndex, int totalSteps, boolean hit, boolean stepsOut) {
        // When the index reaches totalSteps, the report starts and the button shows the final
        // state.
        if (currentIndex == totalSteps) {
            this.page.startReport();
            if (this.page.taskInfo.isScreenshot().booleanValue()) {
                this.page.btnStart.setText("待审核");
            } else {
                this.page.btnStart.setText("完成任务");
            }
        } else if (currentIndex == AsoActionStep.RUN_APP.code) {
            // The step toast is skipped when stepsOut is set, but the floating window is hidden
            // either way.
            if (!stepsOut) {
                if (this.page.taskInfo.isScreenshot().booleanValue()) {
                    this.page.showStepToast(this.page.taskInfo.getScreenshotToasts(), 2);
                } else {
                    this.page.showStepToast(this.page.taskInfo.getOptimizationToasts(), 2);
                }
            }
            this.page.floatingWindow.hide();
        }
    }
}
