/*
 * Drives one sign-in task on an activity screen. init stores the activity, task info and string
 * provider, fills a table of status texts per step code, then builds a chain of actions in
 * TaskRegistry whose type depends on the task's initial step count. The chain is kept as
 * currentTask, which the release, start and result methods then act on. The dialogs and result
 * reporting hand this controller to separate handler and task objects. init must run before any
 * other method, because the text table and chain building both read the task info.
 */
package com.yj.mcsdk.module.sign.detail;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Button;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.manager.TaskManager;
import com.yj.mcsdk.module.sign.detail.task.ApplyTaskAction;
import com.yj.mcsdk.module.sign.detail.task.AppInstallBrowserTask;
import com.yj.mcsdk.module.sign.detail.task.AppRunningCaptureConnectionAction;
import com.yj.mcsdk.module.sign.detail.task.AppTaskAction;
import com.yj.mcsdk.module.sign.detail.task.CpaListRefreshTask;
import com.yj.mcsdk.module.sign.detail.task.DirectCompleteAction;
import com.yj.mcsdk.module.sign.detail.task.AppInstallTask;
import com.yj.mcsdk.module.sign.detail.task.PermissionCheckAction;
import com.yj.mcsdk.module.sign.detail.task.SignStepCode;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskRegistry;

public class SignTaskController {


    /**
     * Looked up from the activity at the end of init, after the chain is chosen.
     */
    Button startButton;
    Activity activity;
    /**
     * Read by isRetryLimitReached.
     */
    int retryCount;

    /**
     * Stays null if init matches neither chain shape, and then releaseTask and cancelTask return
     * without doing anything.
     */
    private Task currentTask;

    private SignTaskInfo taskInfo;
    private StringListProvider callback;
    /**
     * Keys are SignStepCode values. Empty strings mark codes with no text, and some entries are
     * raw "%s" templates stored unformatted.
     */
    SparseArray<String> statusTexts = new SparseArray<>();



    /**
     * Both the cancel and the confirm paths go to handler objects that receive this controller.
     */
    final void showExpiredDialog() {
        NoticeDialog dialog = NoticeDialog.builder(activity);
        dialog.setDesc((CharSequence) "任务已失效，请重新申请任务");
        dialog.setCancelListener(new FinishOnCancelHandler(this));
        dialog.setConfirm("知道了", new FinishOnConfirmHandler(this));
        dialog.show();
    }

    private void startFullTaskChain() {
        if (this.taskInfo == null) {
            return;
        }
        // The actions are added in this order: permission check, apply, browser-based install, app
        // task, capture connection using the provider from init, and direct completion. The
        // registry key is the task id as a string, for example id 42 becomes "42".
        Task sharedInstance = TaskRegistry.create(String.valueOf(this.taskInfo.getId()), this.taskInfo).addAction(new PermissionCheckAction()).addAction(new ApplyTaskAction()).addAction(new AppInstallBrowserTask()).addAction(new AppTaskAction()).addAction(new AppRunningCaptureConnectionAction(callback)).addAction(new DirectCompleteAction()).build();
        // The full chain is observed by SignTaskEventListener, while the short chain uses
        // SignTaskStateListener.
        sharedInstance.addListener(new SignTaskEventListener(this));
        this.currentTask = sharedInstance;
    }

    /**
     * Needs taskInfo to be set, because several entries call getTaskName; with a null taskInfo the
     * first such call throws a NullPointerException.
     */
    private void initStatusTexts() {
        statusTexts.put(SignStepCode.ERROR, "");
        statusTexts.put(SignStepCode.REQUEST_USAGE, "正在申请应用查看使用情况权限");
        statusTexts.put(SignStepCode.REQUEST_USAGE_SUCCESS, "申请应用查看使用情况权限成功");
        statusTexts.put(SignStepCode.REQUEST_FLOATING, "正在申请悬浮窗权限");
        statusTexts.put(SignStepCode.REQUEST_FLOATING_SUCCESS, "申请悬浮窗权限成功");
        statusTexts.put(SignStepCode.REQUEST_EXTERNAL_STORAGE, "正在申请读写外存储权限");
        statusTexts.put(SignStepCode.REQUEST_EXTERNAL_STORAGE_SUCCESS, "申请读写外存储权限成功");
        statusTexts.put(SignStepCode.APPLY_TASK, "任务申请中......");
        statusTexts.put(SignStepCode.APPLY_TASK_SUCCESS, "申请任务成功");
        statusTexts.put(SignStepCode.PUSH_TASK_STATE_FAILURE, "");
        // With an empty format string the name argument is ignored, so the stored text is "".
        statusTexts.put(SignStepCode.CHECK_TARGET_APP_RUNNING_CONDITION, String.format("", taskInfo.getTaskName()));
        // The task name fills the placeholder here and at the installed entry below, so those
        // texts are fixed once at init time.
        statusTexts.put(SignStepCode.TARGET_APP_IS_RUNNING, String.format("%s已经打开", taskInfo.getTaskName()));
        statusTexts.put(SignStepCode.START_PUSH_APP_RUNNING_STEP, "");
        statusTexts.put(SignStepCode.PUSH_APP_RUNNING_STEP_SUCCESS, "");
        statusTexts.put(SignStepCode.COUNT_APP_RUNNING_TIME, "%s");
        statusTexts.put(SignStepCode.APP_RUNNING_COMPLETE, "运行任务已完成");
        statusTexts.put(SignStepCode.CHECK_APP_STORE_INSTALL_CONDITION, "正在检查应用商城是否安装");
        statusTexts.put(SignStepCode.DOWNLOAD_APP_STORE, "开始下载应用商城");
        statusTexts.put(SignStepCode.DOWNLOAD_APP_STORE_SUCCESS, "应用商城下载成功");
        statusTexts.put(SignStepCode.START_INSTALL_APP_STORE, "正在安装应用商城");
        statusTexts.put(SignStepCode.INSTALL_APP_STORE_SUCCESS, "已经安装应用商城");
        statusTexts.put(SignStepCode.CHECK_APP_STORE_RUNNING_CONDITION, "正在检查应用商城的运行状况");
        statusTexts.put(SignStepCode.LAUNCH_APP_STORE, "正在打开应用商城");
        statusTexts.put(SignStepCode.APP_STORE_RUNNING, "已经进入应用商城");
        statusTexts.put(SignStepCode.START_PUSH_APP_STORE_RUNNING, "");
        statusTexts.put(SignStepCode.PUSH_APP_STORE_RUNNING_SUCCESS, "");
        statusTexts.put(SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION, "");
        statusTexts.put(SignStepCode.TARGET_APP_INSTALLED, String.format("%s已安装成功", taskInfo.getTaskName()));
        statusTexts.put(SignStepCode.START_PUSH_TARGET_APP_DOWNLOAD_STEP, "");
        statusTexts.put(SignStepCode.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS, "");
        statusTexts.put(SignStepCode.START_PUSH_TARGET_APP_INSTALLED, "");
        statusTexts.put(SignStepCode.PUSH_TARGET_APP_INSTALLED_SUCCESS, "");
        statusTexts.put(SignStepCode.UNINSTALL_TARGET_APP, "正在卸载已经存在的任务软件");
        statusTexts.put(SignStepCode.UNINSTALL_TARGET_APP_SUCCESS, "卸载完成, 点击继续");
        statusTexts.put(SignStepCode.ENABLE_UPLOAD_CAPTURE, "正在准备截图上传");
        statusTexts.put(SignStepCode.DISABLE_UPLOAD_CAPTURE, "截图数量不足");
        statusTexts.put(SignStepCode.COMPRESS_CAPTURE, "");
        statusTexts.put(SignStepCode.COMPRESS_CAPTURE_SUCCESS, "");
        statusTexts.put(SignStepCode.COMPRESS_CAPTURE_FAILURE, "截图压缩失败，请检查图片");
        statusTexts.put(SignStepCode.START_PUSH_CAPTURE_STEP, "");
        statusTexts.put(SignStepCode.PUSH_CAPTURE_STEP_SUCCESS, "");
        statusTexts.put(SignStepCode.PUSH_CAPTURE_STEP_FAILURE, "");
        statusTexts.put(SignStepCode.UPLOAD_CAPTURE_SUCCESS, "%s");
        statusTexts.put(SignStepCode.UPLOAD_CAPTURE_FAILURE, "%s");
        statusTexts.put(SignStepCode.START_PUSH_COMPLETE, "");
        statusTexts.put(SignStepCode.PUSH_COMPLETE_SUCCESS, "");
        statusTexts.put(SignStepCode.PUSH_COMPLETE_FAILURE, "更新任务状态失败,任务停止");
        statusTexts.put(SignStepCode.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE, "");
    }

    /**
     * Differs from the full chain only in the third action, AppInstallTask, and in the listener
     * attached.
     */
    private void startShortTaskChain() {
        if (this.taskInfo == null) {
            return;
        }
        Task sharedInstance = TaskRegistry.create(String.valueOf(this.taskInfo.getId()), this.taskInfo).addAction(new PermissionCheckAction()).addAction(new ApplyTaskAction()).addAction(new AppInstallTask()).addAction(new AppTaskAction()).addAction(new AppRunningCaptureConnectionAction(callback)).addAction(new DirectCompleteAction()).build();
        sharedInstance.addListener(new SignTaskStateListener(this));
        this.currentTask = sharedInstance;
    }

    /**
     * Mirrors the expired dialog but adds a title and icon, and uses its own cancel and confirm
     * listener classes.
     */
    final void showFinishDialog() {
        NoticeDialog dialog = NoticeDialog.builder(this.activity);
        dialog.setTitleText("任务已完成");
        dialog.setIcon(R.drawable.task_finish);
        dialog.setCancelListener(new FinishOnCancelListener(this));
        dialog.setConfirm("继续赚钱", new FinishOnConfirmListener(this));
        dialog.show();
    }

    void releaseTask() {
        if (this.currentTask == null) {
            return;
        }
        // The task is taken out of the registry first. A separate task named DEFAULT_TASK_RELEASE
        // then carries the id string into a CpaListRefreshTask and starts at once, and only after
        // that is currentTask reset.
        TaskRegistry.remove(this.currentTask.getName());
        TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId())).addAction(new CpaListRefreshTask()).build().start();
        this.currentTask.reset();
    }

    /**
     * Despite its name, this starts currentTask when one exists.
     */
    void cancelTask() {
        Task task = this.currentTask;
        if (task == null) {
            return;
        }
        task.start();
    }

    boolean isRetryLimitReached() {
        // A count of 0 or 1 gives false, and 2 or more gives true.
        return retryCount >= 2;
    }

    void init(Activity activity, SignTaskInfo signTaskInfo, StringListProvider stringListProvider) {
        this.activity = activity;
        this.taskInfo = signTaskInfo;
        this.callback = stringListProvider;
        initStatusTexts();
        // An initial step count of 1 picks the short chain. A count of 3 with a non-empty sign-in
        // package name picks the full chain, and any other case builds no chain.
        if (this.taskInfo.getInitialSteps() == 1) {
            startShortTaskChain();
        } else if (this.taskInfo.getInitialSteps() == 3 && !this.taskInfo.getSignInApkPackageName().isEmpty()) {
            startFullTaskChain();
        }
        startButton = (Button) activity.findViewById(R.id.btnStart);
    }

    void reportTaskResult(Task task, String successMessage, String failMessage) {
        // The task is stopped before the tip dialog task is queued on the task group that
        // TaskManager returns for this controller, with both messages and the task passed along.
        task.stop();
        TaskManager.getTaskGroup(this).submit(new ShowTipDialogTask(this, successMessage, failMessage, task));
    }
}
