/*
 * Builds and owns the step chain for one CPA task detail screen, along with a floating status
 * window. init stores the activity, task info and provider, fills the step messages and reads a
 * package name from the first initial step's JSON. It then picks one of four chains by the
 * initial-steps value and whether that name is empty, and finally attaches the window. Each chain
 * starts with a permission check and a task apply, registers listeners built on this controller,
 * and subscribes this controller on the event bus under a flow-specific key that the step item
 * view's click and save handlers post to. releaseTask detaches the window, drops the chain from
 * the registry and starts a chain that ends in a list refresh.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.task.AppInstallAction;
import com.yj.mcsdk.module.cpa.list.detail.task.AppRunningCaptureConnectionAction;
import com.yj.mcsdk.module.cpa.list.detail.task.AppRunningTask;
import com.yj.mcsdk.module.cpa.list.detail.task.CaptureConnectionTask;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaAppInstallAction;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaListRefreshTask;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaSubmitTask;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaSubmitTask2;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaTaskApplyAction;
import com.yj.mcsdk.module.cpa.list.detail.task.LoggingStringTask;
import com.yj.mcsdk.module.cpa.list.detail.task.PermissionCheckAction;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskNode;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.util.DeviceUtils;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CpaTaskController {

    Activity activity;
    CpaTaskInfo taskInfo;
    /**
     * The chain built by the latest start*Flow call. It is reset before a new chain replaces it,
     * and it is used by releaseTask, stopTask and notifyAndRelease callers.
     */
    Task currentTask;
    private StringListProvider asoTask;

    private String packageName;
    FloatingWindow floatWindow;
    TextView tvMessage;
    ImageView statusImage;
    /**
     * Display text keyed by SignStepCode values and filled by initStepMessages. Some entries are
     * blank, and some are a lone %s pattern for one argument.
     */
    SparseArray<String> stepMessages = new SparseArray<>();
    /**
     * Compared against the thresholds in canUploadScreenshot, hasMinScreenshots and
     * isScreenshotUploadReady.
     */
    int screenshotCount;
    Button startButton;

    private void startTaskFlow() {
        // Chain for initial-steps value 1: permission check, apply, install, app running, capture
        // connection, then submit. Nothing is built if taskInfo is null.
        if (taskInfo == null) {
            return;
        }
        if (currentTask != null) {
            // Resets the previous chain before currentTask is pointed at the new one.
            currentTask.reset();
        }
        TaskNode node = TaskRegistry.create(String.valueOf(taskInfo.getId()), taskInfo)
                .then(new PermissionCheckAction())
                .then(new CpaTaskApplyAction());
        // The apply listener goes on the node returned right after the apply step is added, before
        // later steps are chained. The per-step listener goes on the finished task.
        node.addListener(new TaskApplyCallback(this));
        node = node.then(new AppInstallAction())
                .then(new AppRunningTask())
                .then(new AppRunningCaptureConnectionAction(asoTask))
                .then(new CpaSubmitTask());
        Task task = node.getTask();
        task.addListener(new DetailStepListener(this));
        currentTask = task;

        // 订阅任务状态变化事件
        EventBus.getInstance()
                .subscribe("TASK_STATE",
                        String.class,
                        new TaskActionHandler(this))
                .register(this);
    }

    final void requestStepStatus() {
        // Requests ads with the arguments 2 and 1. The result goes to AdLoadResultListener, which
        // receives this controller.
        ApiClient.getInstance().pullAds(2, 1, new AdLoadResultListener(this));
    }

    final void showTaskExpiredDialog() {
        // Shows a notice that the task is no longer valid and must be applied for again. Both
        // cancel and confirm get listeners built on this controller.
        NoticeDialog dialog = NoticeDialog.builder(activity);
        dialog.setDesc("任务已失效，请重新申请任务");
        dialog.setCancelListener(new ActivityFinishCancelListener(this));
        dialog.setConfirm("知道了", new ActivityFinishListener(this));
        dialog.show();
    }

    private void startTaskCodeFlow() {
        // Chain for initial-steps value 2: permission check, apply, capture connection with the
        // string-list provider, then the second submit step. It has no install or app-running
        // steps.
        if (taskInfo == null) {
            return;
        }
        if (currentTask != null) {
            currentTask.reset();
        }

        TaskNode node = TaskRegistry.create(String.valueOf(taskInfo.getId()), taskInfo)
                .then(new PermissionCheckAction())
                .then(new CpaTaskApplyAction());
        node.addListener(new TaskApplySuccessCallback(this));
        node = node.then(new CaptureConnectionTask(asoTask))
                .then(new CpaSubmitTask2());
        Task task = node.getTask();
        task.addListener(new DetailStepEventListener(this));
        currentTask = task;
        // 订阅任务状态变化事件
        EventBus.getInstance()
                .subscribe("TASK_CODE_STATE",
                        String.class,
                        new TaskActionFallbackHandler(this))
                .register(this);
    }

    boolean canUploadScreenshot() {
        // True only when at least three screenshots were counted and the task asks either for
        // screenshots or, failing that, for identity. For example, a count of 3 with neither flag
        // set gives false, and a count of 2 with the screenshot flag also gives false.
        if(taskInfo.isSubmitScreenshot()) {
            return screenshotCount >= 3 && taskInfo.isSubmitScreenshot();
        } else if(!taskInfo.isSubmitScreenshot() && taskInfo.isSubmitIdentity()) {
            return screenshotCount >= 3;
        } else {
            return false;
        }
    }

    void releaseTask() {
        // Needs init to have run, since floatWindow is set there. The window is detached before
        // the null check, so this happens even when no chain was built.
        floatWindow.detach();
        if (currentTask == null) {
            return;
        }
        // The chain is removed from the registry under its own name before a DEFAULT_TASK_RELEASE
        // chain keyed by the task id is started.
        TaskRegistry.remove(currentTask.getName());
        // A chain that can still run goes straight to a refresh and is reset. Otherwise it is
        // cancelled, and with at least two counted screenshots a logging step runs before the
        // refresh. For example, a count of 2 gives logging then refresh, while a count of 1 gives
        // refresh only.
        if (currentTask.canRun()) {
            TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId()))
                    .then(new CpaListRefreshTask())
                    .getTask()
                    .start();
            currentTask.reset();
        } else {
            if (!currentTask.canRun()) {
                currentTask.cancel();
            }
            if (hasMinScreenshots()) {
                TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId()))
                        .then(new LoggingStringTask())
                        .then(new CpaListRefreshTask())
                        .getTask()
                        .start();
            } else {
                TaskRegistry.create("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId()))
                        .then(new CpaListRefreshTask())
                        .getTask()
                        .start();
            }
            currentTask.reset();
        }
    }

    boolean hasMinScreenshots() {
        // Two or more screenshots; releaseTask uses this to decide whether to insert the logging
        // step.
        return screenshotCount >= 2;
    }

    boolean isScreenshotUploadReady() {
        // Uses the same flag logic as canUploadScreenshot, but the count must be greater than the
        // code of CpaActionStep.RUN_APP instead of at least three.
        if(taskInfo.isSubmitScreenshot()) {
            return screenshotCount > CpaActionStep.RUN_APP.code && taskInfo.isSubmitScreenshot();
        } else if(!taskInfo.isSubmitScreenshot() && taskInfo.isSubmitIdentity()) {
            return screenshotCount > CpaActionStep.RUN_APP.code;
        } else {
            return false;
        }
    }

    // 无包名的链接任务
    private void startTaskLinkFlow1() {
        // Same steps as the value-2 chain: capture connection, then the second submit. It is
        // chosen when the initial-steps value is 3 and no package name was read.
        if (taskInfo == null) {
            return;
        }
        if (currentTask != null) {
            currentTask.reset();
        }
        TaskNode node = TaskRegistry.create(String.valueOf(taskInfo.getId()), taskInfo)
                .then(new PermissionCheckAction())
                .then(new CpaTaskApplyAction());
        node.addListener(new CpaApplyTaskListener(this));
        node = node.then( new CaptureConnectionTask(asoTask))
                .then( new CpaSubmitTask2());
        Task task = node.getTask();
        task.addListener(new CpaTaskStepListener(this));
        currentTask = task;

        // 订阅任务状态变化事件
        EventBus.getInstance()
                .subscribe("TASK_LINK_STATE1",
                        String.class,
                        new CpaInputCallback(this))
                .register(this);
    }

    // 有包名的链接任务
    private void startTaskLinkFlow2() {
        // Chosen for value 3 with a non-empty package name. It matches the value-1 chain except
        // that the install step is CpaAppInstallAction.
        if (taskInfo == null) {
            return;
        }
        if (currentTask != null) {
            currentTask.reset();
        }

        TaskNode node = TaskRegistry.create(String.valueOf(taskInfo.getId()), taskInfo)
                .then(new PermissionCheckAction())
                .then(new CpaTaskApplyAction());
        node.addListener(new CpaApplyProgressListener(this));
        node = node.then(new CpaAppInstallAction())
                .then(new AppRunningTask())
                .then(new AppRunningCaptureConnectionAction(asoTask))
                .then(new CpaSubmitTask());
        Task task = node.getTask();
        task.addListener(new CpaTaskStatusListener(this));
        currentTask = task;

        // 订阅任务状态变化事件
        EventBus.getInstance()
                .subscribe("TASK_LINK_STATE2",
                        String.class,
                        new CpaInputGuardCallback(this))
                .register(this);
    }

    void stopTask() {
        // Returns at once when no chain was built, for example when init saw an initial-steps
        // value other than 1, 2 or 3.
        if (currentTask == null) {
            return;
        }
        currentTask.start();
    }

    /**
     * 一些基础数据的处理：
     * 1.初始化每个步骤的文字描述
     * 2.初始化浮动窗口
     */
    void init(Activity activity, CpaTaskInfo taskInfo, StringListProvider asoTask) {
        // Fields are assigned before initStepMessages, which reads the task name, and before any
        // flow starts. taskInfo needs at least one initial step, since the first one is read below
        // and only a JSONException is caught.
        this.activity = activity;
        this.taskInfo = taskInfo;
        this.asoTask = asoTask;
        //初始化步骤描述
        initStepMessages();
        //初始化其他数据
        try {
            // The package name is read from the first initial step's JSON. On a JSONException it
            // is printed and the package name is left empty.
            packageName = new JSONObject(taskInfo.getCpaTaskInitialSteps().get(0)).getString("PackageName");
        } catch (JSONException e) {
            e.printStackTrace();
            packageName = "";
        }
        //初始化流程
        if (taskInfo.getInitialSteps() == 1) {
            // Value 1 starts the install-and-run chain, 2 the capture chain, and 3 a link chain
            // picked by the package name. For example, value 3 with unparsable JSON leaves
            // packageName empty and starts link flow 1. Any other value starts no chain and leaves
            // currentTask as it was.
            startTaskFlow();
        } else if (taskInfo.getInitialSteps() == 2) {
            startTaskCodeFlow();
        } else if (taskInfo.getInitialSteps() == 3
                && packageName.isEmpty()) {
            startTaskLinkFlow1();
        } else if (taskInfo.getInitialSteps() == 3
                && !packageName.isEmpty()) {
            startTaskLinkFlow2();
        }
        //初始化浮动窗口
        startButton = activity.findViewById(R.id.btnStart);
        // The window sits at x 0, three quarters of the way down the screen, with TOP gravity. For
        // example, a 1600-pixel-tall screen gives 1600 * 3 / 4 = 1200.
        floatWindow = FloatingWindow.createWithGravity(0, DeviceUtils.getScreenHeight() * 3 / 4, Gravity.TOP);
        BaseActivity baseActivity = ActivityTracker.findBaseActivity();

        // Inflated with the application context and no parent, then attached to the tracked base
        // activity rather than the activity passed to init.
        LayoutInflater layoutInflater = LayoutInflater.from(ActivityTracker.getApplicationContext());
        View view = layoutInflater.inflate(R.layout.mc_layout_flaoting_window,null,false);
        floatWindow.attach(baseActivity, view);
        // tvMessage and statusImage come from the floating view, not from the activity layout. The
        // cancel image gets a listener bound to this controller.
        tvMessage = view.findViewById(R.id.tv);
        statusImage = view.findViewById(R.id.image);
        view.findViewById(R.id.imageCancel).setOnClickListener(new CpaActionClickListener(this));
    }


    // 每个步骤对应的提示文字
    private void initStepMessages() {

        // Every code gets an entry, including blank ones, so a lookup of any code listed here
        // finds text rather than null.
        stepMessages.put(SignStepCode.ERROR, "");

        stepMessages.put(SignStepCode.REQUEST_USAGE,"正在申请应用查看使用情况权限");
        stepMessages.put(SignStepCode.REQUEST_USAGE_SUCCESS,"申请应用查看使用情况权限成功");
        stepMessages.put(SignStepCode.REQUEST_FLOATING,"正在申请悬浮窗权限");
        stepMessages.put(SignStepCode.REQUEST_FLOATING_SUCCESS,"申请悬浮窗权限成功");
        stepMessages.put(SignStepCode.REQUEST_EXTERNAL_STORAGE,"正在申请读写外存储权限");
        stepMessages.put(SignStepCode.REQUEST_EXTERNAL_STORAGE_SUCCESS,"申请读写外存储权限成功");

        stepMessages.put(SignStepCode.APPLY_TASK,"任务申请中......");
        stepMessages.put(SignStepCode.APPLY_TASK_SUCCESS,"申请任务成功");


        stepMessages.put(SignStepCode.PUSH_TASK_STATE_FAILURE, "");
        stepMessages.put(SignStepCode.CHECK_TARGET_APP_RUNNING_CONDITION, String.format("", taskInfo.getTaskName()));
        // The task name is formatted in once, so a later change to taskInfo's name is not
        // reflected in these messages.
        stepMessages.put(SignStepCode.TARGET_APP_IS_RUNNING, String.format("%s已经打开", taskInfo.getTaskName()));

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
        stepMessages.put(SignStepCode.TARGET_APP_INSTALLED, String.format("%s已安装成功", taskInfo.getTaskName()));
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

    final void openUrl(String url) {
        // Starts a VIEW intent for the parsed URL from the top tracked activity, not from the
        // activity stored by init.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        ActivityTracker.getTopActivity().startActivity(intent);
    }

    final void showToast(String s) {
        // Renders the string as HTML with the theme colour, then shows it as a long toast.
        ToastHelper.getInstance().show(ThemeStyleManager.fromHtmlWithThemeColor(s), Toast.LENGTH_LONG);
    }

    void notifyAndRelease(final Task task, final String content, final String btn) {
        // Stops the chain first, then posts a PromptDialogRunnable carrying the text, button label
        // and task to the task group looked up for this controller.
        task.stop();
        TaskManager.getTaskGroup(this).post(new PromptDialogRunnable(this, content, btn, task));
    }

}
