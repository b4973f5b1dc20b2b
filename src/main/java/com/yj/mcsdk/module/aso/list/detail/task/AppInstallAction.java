/*
 * Drives the install stage of a store task: execute waits for the app store or opens it with the
 * task keyword, reports the market, download and install steps to the server through
 * TaskStepReporter, and polls until the target package appears. Every progress message goes to the
 * StepListener, and checkStep runs between messages so the run can stop early and return the
 * partly filled AppInstallResult. currentStep is the shared state: initialEnd restores it from
 * global prefs under "aso_key_step", onFlag writes it back, and isValidPair and checkEnd both
 * require it to have reached the install step. The package's last update time is stored under
 * "aso_install_time" in execute, onFlag and onFinish.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.AppUtils;

/**
 * 应用安装
 * 
 * 
 */
public class AppInstallAction extends AbstractTask<TaskData, AppInstallResult> {
    /**
     * Highest task step known to be reported, changed only by TaskStepReporter.reportStep. It is
     * kept under the same "aso_key_step" prefs key that AsoTaskApplyAction writes, so the counter
     * reached in the apply stage is where this stage starts.
     */
    private int currentStep;

    /**
     * 安装检查
     * @param data
     * @param installResult
     * @param step
     * @param progressListener
     */
    @Override
    protected AppInstallResult execute(TaskData data, AppInstallResult installResult, Task step,
                                       StepListener<TaskData, AppInstallResult> progressListener) {
        // 参数检查
        if ((data == null) || (data.getTaskInfo() == null)) {
            // Without task info there is nothing to install, so null is returned instead of a
            // result object.
            return null;
        }

        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        // 获取任务信息
        AsoTaskInfo taskInfo = data.getTaskInfo();
        String appPkg = taskInfo.getAppPkgName();
        String appStorePkg = taskInfo.getMarketPkgName();

        if (TextUtils.isEmpty(appPkg) || TextUtils.isEmpty(appStorePkg)) {
            // Both packages are required: the market package to open and watch the store, and the
            // target package to poll for the install. If either is missing the run ends with null.
            return null;
        }

        if (installResult == null) {
            // 初始化值对象
            installResult = new AppInstallResult();
        }

        // The task info is attached before the first status event, so listeners and any result
        // saved by onFlag always carry it.
        installResult.setTaskInfo(taskInfo);
        progressListener.onStatusChanged(step, data, installResult, getState(),
                StepStatus.info("正在检查应用商城的运行状况", SignStepCode.CHECK_APP_STORE_RUNNING_CONDITION),
                isEdge());
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        // 等待直到应用商城可见
        waitForMarketOpen(appStorePkg);
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        // waitForMarketOpen returns when the market is the top app or when ActivityTracker reports
        // the top activity active. Only in the second case is the market launched here with the
        // task keyword and then polled every 200 ms until it comes to the front.
        if (ActivityTracker.isTopActivityActive()) {
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.info("正在打开应用商城", SignStepCode.LAUNCH_APP_STORE), isEdge());
            if (!checkStep(progressListener, step, data, installResult)) {
                return installResult;
            }
            // 启动应用商城
            AppUtils.openMarket(appStorePkg, taskInfo.getKeyword());
            // 循环检查应用是否启动。
            waitWhileNotRunning(appStorePkg);
            // waitWhileNotRunning also returns when complete() turns false, so this check
            // separates a stopped run from a successful market launch.
            if (!complete()) {
                return installResult;
            }
        }

        // Once the market is on top, the result is marked installed below, before the target app
        // has been checked. A saved result can therefore say installed while the app is absent,
        // which is why isValidPair and checkEnd also query the real package state and the step
        // counter.
        progressListener.onStatusChanged(step, data, installResult, getState(),
                StepStatus.info("已经进入应用商城", SignStepCode.APP_STORE_RUNNING), isEdge());
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        // 设置任务状态
        installResult.setInstalled(true);
        progressListener.onStatusChanged(step, data, installResult, getState(),
                StepStatus.info("任务状态开始更新", SignStepCode.START_PUSH_APP_STORE_RUNNING), isEdge());
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }

        // 上报进入应用商城的步骤
        currentStep = TaskStepReporter.reportStep(step, taskInfo, currentStep, SignTaskStep.runMarket);
        // reportStep keeps its outcome in a static flag, so isStepOk has to be read right after
        // the call. On failure the counter is set to the display step. This failure is only
        // reported as an error, and the flow still continues to the install check.
        if (TaskStepReporter.isStepOk()) {
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.info("任务状态已更新", SignStepCode.PUSH_APP_STORE_RUNNING_SUCCESS), isEdge());
        } else {
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.error("任务状态更新失败", SignStepCode.PUSH_TASK_STATE_FAILURE), isEdge());
        }
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        progressListener.onStatusChanged(step, data, installResult, getState(),
                StepStatus.info(String.format("开始检查%s的安装状况", taskInfo.getAppName()), SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION),
                isEdge());
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        //检查安装包
        boolean installed = waitForPackageInstalled(appPkg);

        /**
         * 安装时间存储
         */
        getGlobalPrefs().edit().putLong("aso_install_time", getPackageLastUpdateTime(taskInfo.getAppPkgName()))
                .commit();
        // The install time above is written even when no install happened; in that case
        // getPackageLastUpdateTime returns -1 and -1 is stored. complete() is checked after that
        // write, so a stopped run still records the value.
        if (!complete()) {
            return installResult;
        }

        // installed is false when ActivityTracker reported the top activity active before the
        // package appeared, or when complete() turned false. The run then ends with an error
        // status and neither the download step nor the install step is reported.
        if (!installed) {
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.error(String.format("%s尚未安装", taskInfo.getAppName()), SignStepCode.ERROR), isEdge());
            return installResult;
        }

        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        progressListener.onStatusChanged(step, data, installResult, getState(),
                StepStatus.info(String.format("%s已安装成功", taskInfo.getAppName()), SignStepCode.TARGET_APP_INSTALLED), isEdge());
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        progressListener.onStatusChanged(step, data, installResult, getState(),
                StepStatus.info("正在更新任务状态", SignStepCode.START_PUSH_TARGET_APP_DOWNLOAD_STEP), isEdge());
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        // Download and install are reported as two separate steps. reportStep skips a step when
        // currentStep or the task info's own step already reaches it, so after initialEnd restores
        // the counter, steps already reported are not sent again.
        currentStep = TaskStepReporter.reportStep(step, taskInfo, currentStep, SignTaskStep.downloadApp);
        if (TaskStepReporter.isStepOk()) {
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.info("更新任务状态成功", SignStepCode.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS), isEdge());
        } else {
            // A failed download report returns without attempting the install report. currentStep
            // then stays below the install step, and isValidPair and checkEnd keep failing for
            // this result.
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.error("更新任务状态失败", SignStepCode.PUSH_TASK_STATE_FAILURE), isEdge());
            if (!checkStep(progressListener, step, data, installResult)) {
                return installResult;
            }
            return installResult;
        }
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        progressListener.onStatusChanged(step, data, installResult, getState(),
                StepStatus.info("正在更新任务状态", SignStepCode.START_PUSH_TARGET_APP_INSTALLED), isEdge());
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        // If this report succeeds, currentStep reaches installApp's value, the threshold that both
        // isValidPair and checkEnd test.
        currentStep = TaskStepReporter.reportStep(step, taskInfo, currentStep, SignTaskStep.installApp);
        if (TaskStepReporter.isStepOk()) {
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.info("更新任务状态成功", SignStepCode.PUSH_TARGET_APP_INSTALLED_SUCCESS), isEdge());
        } else {
            progressListener.onStatusChanged(step, data, installResult, getState(),
                    StepStatus.error("更新任务状态失败", SignStepCode.PUSH_TASK_STATE_FAILURE), isEdge());
            if (!checkStep(progressListener, step, data, installResult)) {
                return installResult;
            }
            return installResult;
        }
        if (!checkStep(progressListener, step, data, installResult)) {
            return installResult;
        }
        return installResult;
    }

    @Override
    protected void onFlag(Task step, TaskData data, AppInstallResult state, boolean complete) {
        // Nothing is saved when the input has no task info. Otherwise the result is stored under
        // describe() together with currentStep and a fresh install time, for initialEnd to restore
        // later.
        if ((data == null) || (data.getTaskInfo() == null)) {
            return;
        }
        PrefsEditor editor = getGlobalPrefs().edit();
        // 保存最后的状态
        editor.putObject(describe(), state);

        editor.putInt("aso_key_step", currentStep).putLong("aso_install_time",
                getPackageLastUpdateTime(data.getTaskInfo().getAppPkgName())).commit();
    }

    @Override
    protected AppInstallResult initialEnd(Task step, TaskData input) {
        // When nothing was saved, the step defaults to 0 and the result to null, and execute then
        // builds a new AppInstallResult.
        currentStep = getGlobalPrefs().getInt("aso_key_step", 0);
        return (AppInstallResult) getGlobalPrefs().getObject(describe(), null);
    }

    /**
     * 等待直到商店打开
     * 
     * @param appStorePackage
     *            the app store package
     */
    private void waitForMarketOpen(String appStorePackage) {
        // Polls every 200 ms on this object's monitor. The loop stops when the tracker reports the
        // top activity active, when the market becomes the top app, or when complete() turns
        // false. An interrupt is only printed and polling continues.
        while ((!ActivityTracker.isTopActivityActive()) && (!AppUtils.isTopApp(appStorePackage))
                && complete()) {
            synchronized (this) {
                try {
                    wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFinish(Task step, TaskData data, AppInstallResult installResult, TaskState state) {
        // Runs first, before the task-info check, so any pending upload tagged with the task API
        // URL is cancelled in every case; every TaskStepReporter request carries that tag.
        UploadSupport.cancel(ApiUrls.getTaskApiUrl());

        if ((data == null) || (data.getTaskInfo() == null)) {
            return;
        }

        // 记录安装时间
        getGlobalPrefs().edit()
                .putLong("aso_install_time", getPackageLastUpdateTime(data.getTaskInfo().getAppPkgName()))
                .commit();
    }

    @Override
    protected boolean isValidPair(TaskData data, AppInstallResult appInstallResult) {
        // A saved pair is accepted only if all of these hold: the result is marked installed, the
        // counter reached the install step, and the package is on the device right now. An app
        // removed since the last run fails this check.
        return super.isValidPair(data, appInstallResult) && (appInstallResult != null)
                && (appInstallResult.getTaskInfo() != null) && appInstallResult.isInstalled()
                && (currentStep >= SignTaskStep.installApp.value)
                && AppUtils.isPackageInstalled(appInstallResult.getTaskInfo().getAppPkgName());
    }

    /**
     * 是否已完成安装
     * 
     * @param appInstallResult
     *            the app install result
     * @return true, if is installed
     */
    @Override
    protected boolean checkEnd(AppInstallResult appInstallResult) {
        // 参数检查
        if ((appInstallResult == null) || (appInstallResult.getTaskInfo() == null)) {
            return false;
        }

        String appPkg = appInstallResult.getTaskInfo().getAppPkgName();
        if (TextUtils.isEmpty(appPkg)) {
            return false;
        }

        // The stage counts as finished only when the package is installed, complete() is still
        // true and the install step has been reported. A missing package name counts as not
        // finished.
        return AppUtils.isPackageInstalled(appPkg) && complete()
                && (currentStep >= SignTaskStep.installApp.value);
    }

    /**
     * 等待app安装完成
     * @param appPkg
     * @return
     */
    private boolean waitForPackageInstalled(String appPkg) {
        // Polls the package manager every 200 ms. After each wait it returns false at once if the
        // tracker reports the top activity active. Otherwise the loop ends when the package
        // appears or complete() turns false, and returning complete() turns a stopped run into
        // false.
        while (!AppUtils.isPackageInstalled(appPkg) && complete()) {
            synchronized (this) {
                try {
                    wait(200L);

                    if (ActivityTracker.isTopActivityActive()) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return complete();
    }

    /**
     * 获取应用的最后更新时间
     * @param appPkg
     * @return
     */
    private long getPackageLastUpdateTime(final String appPkg) {
        try {
            // lastUpdateTime is the install or update timestamp in PackageInfo. For a package that
            // is not installed, NameNotFoundException is thrown and the method returns -1.
            return ActivityTracker.getApplication().getPackageManager().getPackageInfo(appPkg, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 等待 直到不运行
     * @param appPkg
     */
    private void waitWhileNotRunning(String appPkg) {
        // Uses the same 200 ms polling as waitForMarketOpen but without the tracker check, so it
        // waits only for the market to reach the front or for complete() to turn false.
        while (!AppUtils.isTopApp(appPkg) && complete()) {
            synchronized (this) {
                try {
                    wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected String describe() {
        // Prefs key under which onFlag stores the result and initialEnd reads it back; changing it
        // leaves previously saved results unread.
        return "AppInstallAction";
    }
}
