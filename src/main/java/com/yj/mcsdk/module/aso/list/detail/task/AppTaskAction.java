/*
 * Runs the stage where the target app must stay in front for the task's duration. It waits for the
 * target package to reach the front, launching it if the host's own activity is on top. It then
 * reports the runApp step through TaskStepReporter and counts one second for each second the
 * package stays on top. Progress is kept in state prefs: the RunningTaskState under this class's
 * key and the reported step under "aso_key_step", read in initialEnd and written in onFlag.
 * isValidPair and checkEnd treat the stage as done only when the count reaches the duration and
 * the saved step is at least runApp. Every loop polls with timed waits and stops as soon as
 * isRunning turns false.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.text.TextUtils;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.AppUtils;

public class AppTaskAction extends AbstractTask<AppInstallResult, RunningTaskState> {

    // Launches the target app and waits up to about 5 seconds for it to reach the front
    private boolean waitForPackage(String pkgName) {
        AppUtils.launchApp(pkgName);

        int count = 0;
        while (!AppUtils.isTopApp(pkgName) && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                    // Each finished 200 ms wait raises the counter, and the 26th pushes it past
                    // 25, giving up after about 5.2 seconds. An interrupted wait skips the
                    // increment, so interruptions stretch the limit.
                    if (++count > 25) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns false if the task was stopped during the wait, even when the app is already in
        // front.
        return isRunning();
    }

    @Override
    protected RunningTaskState initialEnd(Task task, AppInstallResult request) {
        // The step is restored before the state object so isValidPair and checkEnd compare against
        // the persisted step; it is 0 when nothing was stored.
        savedStep = getStatePrefs().getInt("aso_key_step", 0);
        // Null when no state was saved; execute then creates a fresh RunningTaskState.
        return (RunningTaskState) getStatePrefs().getObject(describe(), null);
    }

    @Override
    protected void onFlag(Task task, AppInstallResult request, RunningTaskState runningTaskState, boolean isSaveFinalTaskState) {
        PrefsEditor editor = getStatePrefs().edit();
        // State and step go through one editor, so a single commit stores both.
        editor.putObject(describe(), runningTaskState);
        editor.putInt("aso_key_step", savedStep).commit();
    }

    @Override
    protected boolean isValidPair(AppInstallResult request, RunningTaskState runningTaskState) {
        if (request == null || request.getTaskInfo() == null || runningTaskState == null) {
            return false;
        }
        // The duration is compared with the count of seconds from countRunningTime. Example: with
        // duration 60, a count of 60 and savedStep at runApp passes, while a count of 59 fails. A
        // negative duration never passes.
        long checkTime = request.getTaskInfo().getTaskDuration();
        return checkTime >= 0
                && super.isValidPair(request, runningTaskState)
                && runningTaskState.getCount() >= checkTime && savedStep >= SignTaskStep.runApp.value;
    }

    @Override
    protected RunningTaskState execute(AppInstallResult request, RunningTaskState runningTaskState, Task task, StepListener<AppInstallResult, RunningTaskState> stepListener) {
        // Without a request or its task info the stage ends with null instead of a state.
        if (request == null || request.getTaskInfo() == null) {
            return null;
        }

        if (!canContinue(stepListener, task, request, runningTaskState)) {
            return runningTaskState;
        }

        AsoTaskInfo taskInfo = request.getTaskInfo();
        String pkgName = taskInfo.getAppPkgName();
        // With no package name there is nothing to watch, so null is returned.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        if (runningTaskState == null) {
            runningTaskState = new RunningTaskState();
        }
        // The task info is set again on every run, so a restored state carries the current
        // request's duration.
        runningTaskState.setTaskInfo(taskInfo);

        stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                StepStatus.info(String.format("正在检查%s的运行状态", taskInfo.getAppName()), SignStepCode.CHECK_TARGET_APP_RUNNING_CONDITION),
                getTag());

        if (!canContinue(stepListener, task, request, runningTaskState)) {
            return runningTaskState;
        }

        // Blocks until either this SDK's own activity or the target package is in front.
        waitForForeground(pkgName);

        if (!isRunning()) {
            return runningTaskState;
        }

        // The host's activity being on top means the user has not gone to the target app, so it is
        // launched here. A failed launch ends this run with the state unchanged, ready for a later
        // retry.
        if (ActivityTracker.isTopActivityActive()) {
            stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                    StepStatus.info("已返回当前应用", SignStepCode.IS_IN_CURRENT),
                    getTag());
            if (!canContinue(stepListener, task, request, runningTaskState)) {
                return runningTaskState;
            }

            boolean isActive = waitForPackage(pkgName);

            if (!isActive) {
                return runningTaskState;
            }
        }

        stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                StepStatus.info(String.format("%s已经打开", taskInfo.getAppName()), SignStepCode.TARGET_APP_IS_RUNNING),
                getTag());
        if (!canContinue(stepListener, task, request, runningTaskState)) {
            return runningTaskState;
        }

        stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                StepStatus.info("正在更新任务状态", SignStepCode.START_PUSH_APP_RUNNING_STEP),
                getTag());

        // reportStep returns the step value to keep, and isStepOk says whether the report
        // succeeded. On failure the stage stops here and the seconds are never counted.
        savedStep = TaskStepReporter.reportStep(task, request.getTaskInfo(), savedStep, SignTaskStep.runApp);
        if (TaskStepReporter.isStepOk()) {
            stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                    StepStatus.info("状态更新成功", SignStepCode.PUSH_APP_RUNNING_STEP_SUCCESS),
                    getTag());
        } else {
            stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                    StepStatus.error("状态更新失败", SignStepCode.PUSH_TASK_STATE_FAILURE),
                    getTag());
            // The result is ignored; the call only lets the listener see the error before
            // returning.
            canContinue(stepListener, task, request, runningTaskState);
            return runningTaskState;
        }


        if (!canContinue(stepListener, task, request, runningTaskState)) {
            return runningTaskState;
        }

        // countRunningTime raises the count inside runningTaskState, so even a count that stops
        // early stays in the returned state for onFlag to save.
        if (countRunningTime(pkgName, runningTaskState, request, task, stepListener)) {
            stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                    StepStatus.info("运行任务已完成", SignStepCode.APP_RUNNING_COMPLETE),
                    getTag());
        }

        if (!canContinue(stepListener, task, request, runningTaskState)) {
            return runningTaskState;
        }
        return runningTaskState;
    }

    private void waitForForeground(String pkgName) {
        // Only waits; unlike waitForPackage it launches nothing.
        while (!ActivityTracker.isTopActivityActive() && !AppUtils.isTopApp(pkgName) && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Counts one second for each second the target app stays in front until the task duration is reached
    private boolean countRunningTime(String pkgName, RunningTaskState runningTaskState, AppInstallResult request, Task task, StepListener<AppInstallResult, RunningTaskState> stepListener) {
        // Uses the duration from the state's own task info, which execute has just set.
        long checkTime = runningTaskState.getTaskInfo().getTaskDuration();
        boolean isShown = true;
        // Resumes from the saved count. For example, a count of 40 with a duration of 60 needs 20
        // more seconds in front.
        while (runningTaskState.getCount() < checkTime && isRunning()) {
            synchronized (this) {
                try {
                    wait(1000);

                    // A second counts only if the target is on top when the wait ends, so time
                    // spent in any other app is not added.
                    if (AppUtils.isTopApp(pkgName)) {
                        runningTaskState.setCount(runningTaskState.getCount() + 1);
                        stepListener.onProgress(task, request, runningTaskState, getIndex(), runningTaskState.getCount(), checkTime, getTag());
                        isShown = true;
                        stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                                StepStatus.info("继续任务", SignStepCode.COUNT_APP_RUNNING_TIME),
                                getTag());
                    } else if (ActivityTracker.isTopActivityActive() && isShown) {
                        stepListener.onStatusChanged(task, request, runningTaskState, getIndex(),
                                StepStatus.info(String.format("继续任务"), SignStepCode.COUNT_APP_RUNNING_TIME),
                                getTag());
                        isShown = false;
                    }

                    if (!canContinue(stepListener, task, request, runningTaskState)) {
                        return false;
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // True means the count reached the duration while the task was still running.
        return isRunning();
    }

    @Override
    protected boolean checkEnd(RunningTaskState runningTaskState) {
        if (runningTaskState == null || runningTaskState.getTaskInfo() == null) {
            return false;
        }
        long checkTime = runningTaskState.getTaskInfo().getTaskDuration();
        // Same test as isValidPair, plus a requirement that the task is still running.
        return checkTime >= 0
                && runningTaskState.getCount() >= checkTime
                && isRunning()
                && savedStep >= SignTaskStep.runApp.value;
    }

    /**
     * Last step value reported for this task, stored under "aso_key_step"; PermissionCheckAction
     * reads and writes the same key name.
     */
    private int savedStep;

    @Override
    protected String describe() {
        // Key under which the RunningTaskState is stored in state prefs.
        return TASK_STATE_KEY;
    }

    private static final String TASK_STATE_KEY = "AppTaskAction";
}
