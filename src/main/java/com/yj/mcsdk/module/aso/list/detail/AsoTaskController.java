/*
 * Drives one ASO task on a detail screen. init stores the activity, task info and capture
 * provider, fills the step-message table and builds the chained task: permission check, apply,
 * install checks, store and app install, launch, capture switch and screenshot upload. It then
 * attaches a floating status window whose cancel icon gets a RetryClickListener. Chain progress
 * goes to a TaskStepListener holding this controller, so the package-private fields (stepIndex,
 * stepMessages, tvMessage, ivImage) are open to it. finishTask tears the window down and starts a
 * separate release chain chosen by the task's state. init must run first, since the other methods
 * read the fields it sets.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.FloatingWindow;
import com.zaltavia.sdk.R;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.TaskManager;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.detail.task.AppCheckTask;
import com.yj.mcsdk.module.aso.list.detail.task.AppInstallAction;
import com.yj.mcsdk.module.aso.list.detail.task.AppRunningCaptureConnectionAction;
import com.yj.mcsdk.module.aso.list.detail.task.AppStoreInstallTask;
import com.yj.mcsdk.module.aso.list.detail.task.AppTaskAction;
import com.yj.mcsdk.module.aso.list.detail.task.AsoActionStep;
import com.yj.mcsdk.module.aso.list.detail.task.AsoTaskApplyAction;
import com.yj.mcsdk.module.aso.list.detail.task.CaptureUploadTask;
import com.yj.mcsdk.module.aso.list.detail.task.ClearRefreshCacheAction;
import com.yj.mcsdk.module.aso.list.detail.task.PermissionCheckAction;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.aso.list.detail.task.TaskReleaseAction;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.util.DeviceUtils;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

public class AsoTaskController {
    /**
     * The chained task built from taskInfo; it stays null when init received a null taskInfo.
     */
    private Task task;
    AsoTaskInfo taskInfo;
    private StringListProvider captureUploader;
    /**
     * Progress position in the chain. hasCaptureProgress treats 2 or more as far enough to add a
     * TaskReleaseAction, and canUploadCapture compares it with AsoActionStep.RUN_APP.code.
     */
    int stepIndex;
    FloatingWindow floatingWindow;
    Activity activity;
    Button btnStart;
    TextView tvMessage;
    ImageView ivImage;
    /**
     * Status text keyed by SignStepCode code. An empty entry means the step shows no message.
     */
    SparseArray<String> stepMessages = new SparseArray<>();

    /**
     * Registers the chain under the task id as its name; the capture connection step receives the
     * same captureUploader passed to init.
     */
    private void buildTaskChain() {
        if (taskInfo == null) {
            return;
        }
        task = TaskRegistry.create(String.valueOf(taskInfo.getId()), taskInfo)
                //申请权限
                .add(new PermissionCheckAction())
                //申请任务
                .add(new AsoTaskApplyAction())
                //检测安装
                .add(new AppCheckTask())
                //安装应用商城应用
                .add(new AppStoreInstallTask())
                //安装应用
                .add(new AppInstallAction())
                //启动应用
                .add(new AppTaskAction())
                //切换到捕获
                .add(new AppRunningCaptureConnectionAction(captureUploader))
                //上传截图
                .add(new CaptureUploadTask())
                .build();
        // Progress events from the chain go to a TaskStepListener that holds this controller.
        task.addListener(new TaskStepListener(this));
    }

    /**
     * Order matters: fillStepMessages reads taskInfo.getAppName and buildTaskChain reads
     * captureUploader, so both fields are assigned before either call.
     */
    void init(Activity activity, AsoTaskInfo taskInfo, StringListProvider captureUploader) {
        this.activity = activity;
        this.taskInfo = taskInfo;
        this.captureUploader = captureUploader;

        fillStepMessages();
        buildTaskChain();

        btnStart = activity.findViewById(R.id.btnStart);

        // The vertical offset is three quarters of the screen height, computed by multiplying
        // before dividing; a 1920-pixel screen gives 1440.
        floatingWindow = FloatingWindow.createWithGravity(0, DeviceUtils.getScreenHeight() * 3 / 4, Gravity.TOP);
        BaseActivity baseActivity = ActivityTracker.findBaseActivity();
        // The view is inflated with the application context and no parent, then attached to the
        // tracked base activity rather than to the activity passed in.
        View view = LayoutInflater.from(ActivityTracker.getApplicationContext()).inflate(R.layout.mc_layout_flaoting_window, null, false);
        floatingWindow.attach(baseActivity, view);
        tvMessage = view.findViewById(R.id.tv);
        ivImage = view.findViewById(R.id.image);

        // The cancel icon in the floating window is wired to a RetryClickListener bound to this
        // controller.
        view.findViewById(R.id.imageCancel).setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Returns true once stepIndex reaches 2; finishTask then includes TaskReleaseAction in the
     * release chain.
     */
    boolean hasCaptureProgress() {
        return stepIndex >= 2;
    }

    /**
     * Pulls ads through an AsoAdLoadListener bound to this controller, which receives the outcome.
     */
    final void startReport() {
        ApiClient.getInstance().pullAds(1, 1, new AsoAdLoadListener(this));
    }

    /**
     * Tells the user the task has expired and must be applied for again; both cancelling and
     * confirming route to exit listeners holding this controller.
     */
    final void showTaskExpiredDialog() {
        NoticeDialog builder = NoticeDialog.builder(activity);
        builder.setDesc("任务已失效，请重新申请任务");
        builder.setCancelListener(new AsoTaskExitCancelListener(this));
        builder.setConfirm("知道了", new AsoTaskExitConfirmListener(this));
        builder.show();
    }

    /**
     * Maps every SignStepCode used here to its status text. Entries holding only "%s" carry no
     * text of their own and need an argument from whoever reads them.
     */
    private void fillStepMessages() {
        stepMessages.put(SignStepCode.ERROR, "");
        stepMessages.put(SignStepCode.REQUEST_USAGE, "正在申请应用查看使用情况权限");
        stepMessages.put(SignStepCode.REQUEST_USAGE_SUCCESS, "申请应用查看使用情况权限成功");
        stepMessages.put(SignStepCode.REQUEST_FLOATING, "正在申请悬浮窗权限");
        stepMessages.put(SignStepCode.REQUEST_FLOATING_SUCCESS, "申请悬浮窗权限成功");
        stepMessages.put(SignStepCode.REQUEST_EXTERNAL_STORAGE, "正在申请读写外存储权限");
        stepMessages.put(SignStepCode.REQUEST_EXTERNAL_STORAGE_SUCCESS, "申请读写外存储权限成功");
        stepMessages.put(SignStepCode.APPLY_TASK, "任务申请中......");
        stepMessages.put(SignStepCode.APPLY_TASK_SUCCESS, "申请任务成功");
        stepMessages.put(SignStepCode.PUSH_TASK_STATE_FAILURE, "");
        // An empty format string yields an empty message, so this step shows none even though the
        // app name is passed.
        stepMessages.put(SignStepCode.CHECK_TARGET_APP_RUNNING_CONDITION, String.format("", taskInfo.getAppName()));
        // The app name is formatted in once, at init, so later changes to taskInfo leave these
        // texts unchanged.
        stepMessages.put(SignStepCode.TARGET_APP_IS_RUNNING, String.format("%s已经打开", taskInfo.getAppName()));
        stepMessages.put(SignStepCode.START_PUSH_APP_RUNNING_STEP, "");
        stepMessages.put(SignStepCode.PUSH_APP_RUNNING_STEP_SUCCESS, "");
        stepMessages.put(SignStepCode.COUNT_APP_RUNNING_TIME, "%s");
        stepMessages.put(SignStepCode.APP_RUNNING_COMPLETE, "运行任务已完成");
        stepMessages.put(SignStepCode.CHECK_APP_STORE_INSTALL_CONDITION, "正在检查应用商城是否安装");
        stepMessages.put(SignStepCode.DOWNLOAD_APP_STORE, "开始下载应用商城");
        stepMessages.put(SignStepCode.DOWNLOAD_APP_STORE_SUCCESS, "应用商城下载成功");
        stepMessages.put(SignStepCode.START_INSTALL_APP_STORE, "正在安装应用商城");
        stepMessages.put(SignStepCode.INSTALL_APP_STORE_SUCCESS, "已经安装应用商城");
        stepMessages.put(SignStepCode.CHECK_APP_STORE_RUNNING_CONDITION, "正在检查应用商城的运行状况");
        stepMessages.put(SignStepCode.LAUNCH_APP_STORE, "正在打开应用商城");
        stepMessages.put(SignStepCode.APP_STORE_RUNNING, "已经进入应用商城");
        stepMessages.put(SignStepCode.START_PUSH_APP_STORE_RUNNING, "");
        stepMessages.put(SignStepCode.PUSH_APP_STORE_RUNNING_SUCCESS, "");
        stepMessages.put(SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION, "");
        stepMessages.put(SignStepCode.TARGET_APP_INSTALLED, String.format("%s已安装成功", taskInfo.getAppName()));
        stepMessages.put(SignStepCode.START_PUSH_TARGET_APP_DOWNLOAD_STEP, "");
        stepMessages.put(SignStepCode.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS, "");
        stepMessages.put(SignStepCode.START_PUSH_TARGET_APP_INSTALLED, "");
        stepMessages.put(SignStepCode.PUSH_TARGET_APP_INSTALLED_SUCCESS, "");
        stepMessages.put(SignStepCode.UNINSTALL_TARGET_APP, "正在卸载已经存在的任务软件");
        stepMessages.put(SignStepCode.UNINSTALL_TARGET_APP_SUCCESS, "卸载完成, 点击继续");
        stepMessages.put(SignStepCode.ENABLE_UPLOAD_CAPTURE, "正在准备截图上传");
        stepMessages.put(SignStepCode.DISABLE_UPLOAD_CAPTURE, "截图数量不足");
        stepMessages.put(SignStepCode.COMPRESS_CAPTURE, "");
        stepMessages.put(SignStepCode.COMPRESS_CAPTURE_SUCCESS, "");
        stepMessages.put(SignStepCode.COMPRESS_CAPTURE_FAILURE, "截图压缩失败，请检查图片");
        stepMessages.put(SignStepCode.START_PUSH_CAPTURE_STEP, "");
        stepMessages.put(SignStepCode.PUSH_CAPTURE_STEP_SUCCESS, "");
        stepMessages.put(SignStepCode.PUSH_CAPTURE_STEP_FAILURE, "");
        stepMessages.put(SignStepCode.UPLOAD_CAPTURE_SUCCESS, "%s");
        stepMessages.put(SignStepCode.UPLOAD_CAPTURE_FAILURE, "%s");
        stepMessages.put(SignStepCode.START_PUSH_COMPLETE, "");
        stepMessages.put(SignStepCode.PUSH_COMPLETE_SUCCESS, "");
        stepMessages.put(SignStepCode.PUSH_COMPLETE_FAILURE, "更新任务状态失败,任务停止");
        stepMessages.put(SignStepCode.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE, "");
    }

    /**
     * Shows texts[index] as themed HTML in a long toast. A null list or an index past the end does
     * nothing; with three texts, for example, index 3 returns.
     */
    final void showStepToast(ArrayList<String> texts, int index) {
        if (texts == null || texts.size() <= index) {
            return;
        }
        String text = texts.get(index);
        ToastHelper.getInstance().show(ThemeStyleManager.fromHtmlWithThemeColor(text), Toast.LENGTH_LONG);
    }

    /**
     * Upload is allowed only when stepIndex is beyond RUN_APP's code and the task requires
     * screenshots; both conditions must hold.
     */
    boolean canUploadCapture() {
        return stepIndex > AsoActionStep.RUN_APP.code && taskInfo.isScreenshot();
    }

    /**
     * Stops the task first, then queues an AsoTaskAbandonDialog carrying the description, event
     * and task in this controller's task group.
     */
    void finishTaskWithEvent(Task task, String descr, String event) {
        task.stop();
        TaskManager.getTaskGroup(this).add(new AsoTaskAbandonDialog(this, descr, event, task));
    }

    /**
     * Detaches the window, unregisters the task by name, then picks a release chain. A task that
     * can still run gets only a cache-clear chain and is reset. Otherwise it is cancelled, and
     * when hasCaptureProgress is true the chain runs TaskReleaseAction before clearing the cache.
     * Every chain is registered as DEFAULT_TASK_RELEASE with the task id.
     */
    void finishTask() {
        floatingWindow.detach();
        TaskRegistry.remove(task.getName());
        if (task == null) {
            return;
        }
        if (task.canRun()) {
            TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId()))
                    .add(new ClearRefreshCacheAction())
                    .build()
                    .start();
            task.reset();
            return;
        }
        if (!task.canRun()) {
            task.cancel();
        }
        if (hasCaptureProgress()) {
            TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId()))
                    .add(new TaskReleaseAction())
                    .add(new ClearRefreshCacheAction())
                    .build()
                    .start();
        } else {
            TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId()))
                    .add(new ClearRefreshCacheAction())
                    .build()
                    .start();
        }

        task.reset();
    }

    /**
     * Returns early when init built no task (null taskInfo); otherwise it starts the chain.
     */
    void stopTask() {
        if (task == null) {
            return;
        }
        task.start();
    }
}
