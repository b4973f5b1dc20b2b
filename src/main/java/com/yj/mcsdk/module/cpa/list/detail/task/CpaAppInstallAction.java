/*
 * Drives the install stage of a CPA task. It takes the CpaApplyState from the apply step, reports
 * the download stage to the server, waits until the target package appears on the device, then
 * reports the install stage and returns a CpaInstallState. Progress lives in currentStep, which is
 * loaded from and saved to the "cpa_key_step" preference that CpaTaskApplyAction also uses. The
 * state object is cached under describe(). initialEnd restores both. checkEnd and isValidPair
 * treat the work as done once the package is installed and currentStep has reached installApp.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class CpaAppInstallAction extends AbstractTask<CpaApplyState, CpaInstallState> {

    /**
     * Highest task stage known to be done. Only CpaTaskStateReporter.reportStep moves it, and a
     * failed report can drop it back to the display stage.
     */
    private int currentStep;

    private Map<String, String> extras = new HashMap<>();

    // Polls every 200 ms until the package is installed, the action stops or the tracker reports true.
    private boolean awaitInstallState(String pkg) {
        while (!AppUtils.isPackageInstalled(pkg) && isRunning()) {
            synchronized (this) {
                try {
                    // wait releases this object's monitor, so a notify on this action wakes the
                    // loop before the 200 ms are up.
                    wait(200L);
                    // A true check ends the wait with false, which execute then reports as the app
                    // not being installed.
                    if (ActivityTracker.isTopActivityActive()) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop then re-checks the package and the
                    // running state.
                    e.printStackTrace();
                }
            }
        }

        // Once the loop exits, the result is just the running state, so a stopped action yields
        // false even when the package is present.
        return isRunning();
    }

    @Override
    protected boolean isValidPair(CpaApplyState argState, CpaInstallState state) {
        // Besides the base check, this needs cached state with task info, a step at or past
        // installApp, and the package still on the device, so uninstalling the app invalidates the
        // cache.
        return super.isValidPair(argState, state) && state != null &&
                state.getTaskInfo() != null &&
                currentStep >= SignTaskStep.installApp.value &&
                AppUtils.isPackageInstalled(state.getTaskInfo().getPackageName());
    }


    @Override
    protected CpaInstallState execute(CpaApplyState in, CpaInstallState result, Task to, StepListener<CpaApplyState, CpaInstallState> l) {
        if (in == null || in.getTaskInfo() == null) {
            return null;
        }

        // shouldContinue runs between stages so a stop request returns the partial result instead
        // of going on to the next report or wait.
        if (!shouldContinue(l, to, in, result)) {
            return result;
        }

        CpaTaskInfo task = in.getTaskInfo();
        String targetPkg = task.getPackageName();

        if (TextUtils.isEmpty(targetPkg)) {
            return null;
        }

        // A state restored by initialEnd is reused when present; its task info is always
        // overwritten from the input.
        if (result == null) {
            result = new CpaInstallState();
        }
        result.setTaskInfo(task);
        l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.of("正在更新任务状态", SignStepCode.START_PUSH_TARGET_APP_DOWNLOAD_STEP), isSucceeded());

        if (!shouldContinue(l, to, in, result)) {
            return result;
        }
        //更新状态进度
        currentStep = CpaTaskStateReporter.reportStep(to, task, currentStep, SignTaskStep.downloadApp);
        // reportStep makes no request when the step is already at or past downloadApp, and then
        // counts as a success.
        if (CpaTaskStateReporter.isPushSucceeded()) {
            l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.of("更新任务状态成功", SignStepCode.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS), isSucceeded());
        } else {
            // A failed report ends execute with the partial result, and currentStep may now be
            // back at the display stage.
            l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.failed("更新任务状态失败", SignStepCode.PUSH_TASK_STATE_FAILURE), isSucceeded());
            if (!shouldContinue(l, to, in, result)) {
                return result;
            }
            return result;
        }

        if (!shouldContinue(l, to, in, result)) {
            return result;
        }
        l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.of(String.format("开始检查%s的安装状况", task.getTaskName()), SignStepCode.CHECK_TARGET_APP_INSTALL_CONDITION), isSucceeded());
        if (!shouldContinue(l, to, in, result)) {
            return result;
        }

        // Blocks the calling thread until the package shows up, the action stops, or the activity
        // tracker check trips.
        boolean done = awaitInstallState(targetPkg);
        // Saves the package's last update time whether or not the wait succeeded; -1 is stored
        // when the package is not found.
        getPreferences().edit().putLong("cpa_install_time", getLastUpdateTime(in.getTaskInfo().getPackageName())).commit();
        // A stop during the wait returns quietly, with no status sent to the listener.
        if (!isRunning()) {
            return result;
        }
        if (!done) {
            l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.of(String.format("%s尚未安装", task.getTaskName()), SignStepCode.INSTALL_APP_FAIL), isSucceeded());
            return result;
        }

        if (!shouldContinue(l, to, in, result)) {
            return result;
        }
        l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.of(String.format("%s已经安装完成", task.getTaskName()), SignStepCode.INSTALL_APP_STORE_SUCCESS), isSucceeded());

        if (!shouldContinue(l, to, in, result)) {
            return result;
        }
        l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.of("正在更新任务状态", SignStepCode.START_PUSH_TARGET_APP_INSTALLED), isSucceeded());

        if (!shouldContinue(l, to, in, result)) {
            return result;
        }
        // Reports installApp only while the step is still below it. On success currentStep becomes
        // installApp, which checkEnd and isValidPair both require.
        currentStep = CpaTaskStateReporter.reportStep(to, task, currentStep, SignTaskStep.installApp);
        if (CpaTaskStateReporter.isPushSucceeded()) {
            l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.of("更新任务状态成功", SignStepCode.PUSH_TARGET_APP_INSTALLED_SUCCESS), isSucceeded());
            if (!shouldContinue(l, to, in, result)) {
                return result;
            }
        } else {
            l.onStatusChanged(to, in, result, getActionIndex(), StepStatus.failed("更新任务状态失败", SignStepCode.PUSH_TASK_STATE_FAILURE), isSucceeded());
            if (!shouldContinue(l, to, in, result)) {
                return result;
            }
            return result;
        }

        return result;
    }



    @Override
    protected void onFlag(Task to, CpaApplyState argState, CpaInstallState state, boolean fromCache) {
        // Nothing is saved without task info. Otherwise the state, currentStep under the key
        // shared with CpaTaskApplyAction, and the install time are committed together.
        if (argState == null || argState.getTaskInfo() == null) {
            return;
        }

        PrefsEditor ed = getPreferences().edit();
        ed.putObject(describe(), state);
        ed.putInt("cpa_key_step", currentStep).
                putLong("cpa_install_time", getLastUpdateTime(argState.getTaskInfo().getPackageName()))
                .commit();
    }

    @Override
    protected CpaInstallState initialEnd(Task to, CpaApplyState argState) {
        // Loads the step saved by either action under the shared key, or 0 if none was saved. The
        // cast expects whatever sits under describe() to be a CpaInstallState.
        currentStep = getPreferences().getInt("cpa_key_step", 0);
        CpaInstallState result = (CpaInstallState) getPreferences().getObject(describe(), null);
        return result;
    }
    @Override
    protected void onFinish(Task to, CpaApplyState in, CpaInstallState out, TaskState s) {
        super.onFinish(to, in, out, s);
        // Cancels pending requests under the shared cancel tag before the final install time is
        // saved.
        UploadSupport.cancel(ApiUrls.getCancelTag());
        if (out == null || out.getTaskInfo() == null) {
            return;
        }
        getPreferences().edit().putLong("cpa_install_time", getLastUpdateTime(out.getTaskInfo().getPackageName())).commit();
    }

    @Override
    protected boolean checkEnd(CpaInstallState installState) {
        if (installState == null) {
            return false;
        }
        CpaTaskInfo task = installState.getTaskInfo();
        if (task == null) {
            return false;
        }
        String pkg = task.getPackageName();
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        // All three must hold. For example, an installed package on a running action with
        // currentStep still at downloadApp gives false.
        return AppUtils.isPackageInstalled(pkg) &&
                isRunning() &&
                (currentStep >= SignTaskStep.installApp.value);
    }

    /**
     * Reads lastUpdateTime through the tracked application's package manager.
     */
    private long getLastUpdateTime(String pkgName) {
        try {
            Context context = ActivityTracker.getApplication();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package that is not installed yields -1 here instead of an exception.
        return -1;
    }

    @Override
    protected String describe() {
        // Also the preference key for the cached CpaInstallState; changing it leaves earlier
        // caches unread.
        return "AppInstallAction1";
    }
}
