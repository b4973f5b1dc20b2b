/*
 * Drives the run-app stage of a CPA task. It waits until the tracked activity is active or the
 * target package is on top, and launches the target if the tracked activity is in front. It then
 * pushes the runApp step through CpaTaskStateReporter and counts one-second ticks with the target
 * on top until the task's activation time is reached. Activity tasks also need a named activity to
 * be seen in the foreground. Progress and step are restored in initialEnd, saved in onFlag, and
 * judged by isValidPair and checkEnd. Every polling loop waits on this object with a timeout and
 * also ends once complete() turns false.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.os.Build;
import android.text.TextUtils;

import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.AppUtils;

import java.util.List;

public class AppRunningTask extends AbstractTask {

    /**
     * Highest stage reached, stored under "cpa_key_step" next to the progress and compared with
     * SignTaskStep.runApp.value.
     */
    private int step;
    /**
     * Set true only by monitorRunningTime when the configured activity is seen in the foreground.
     * This private field is assigned nowhere else, so it stays true for the life of this instance
     * and makes runAppTask skip waitForActivity; it is not saved with the progress.
     */
    private boolean isAcitivity = false;

    @Override
    protected String describe() {
        // The returned name doubles as the prefs key under which the CpaTaskProgress is stored and
        // reloaded.
        return "AppTaskAction";
    }

    @Override
    protected boolean checkEnd(Object progress) {
        return checkEnd((CpaTaskProgress) progress);
    }

    @Override
    protected Object initialEnd(Task task, Object input) {
        return initialEnd(task, (CpaInstallState) input);
    }

    /**
     * Ignores both arguments and reloads step (0 when never saved) and the saved progress. The
     * progress is null when nothing was stored, so runAppTask then starts a fresh one.
     */
    protected CpaTaskProgress initialEnd(Task task, CpaInstallState input) {
        step = getGlobalPrefs().getInt("cpa_key_step", 0);
        return (CpaTaskProgress) getGlobalPrefs().get(describe(), null);
    }

    @Override
    protected void onFlag(Task task, Object input, Object status, boolean requeued) {
        onFlag(task, (CpaInstallState) input, (CpaTaskProgress) status, requeued);
    }

    protected void onFlag(Task task, CpaInstallState input, CpaTaskProgress status, boolean requeued) {
        // Progress and step go through one editor and a single commit, so the pair is written
        // together.
        PrefsEditor prefsEditor = getGlobalPrefs().edit();
        prefsEditor.put(describe(), status);
        prefsEditor.putInt("cpa_key_step", step).commit();
    }

    @Override
    protected boolean isValidPair(Object input, Object status) {
        return isValidPair((CpaInstallState) input, (CpaTaskProgress) status);
    }

    //判断指定 activity 是否在前台
    private boolean checkForegroundActivity(String activityName, CpaTaskProgress progress) {
        // Sets progress.completed as a side effect: true on a match, false for a null name or a
        // null class name, and unchanged when another activity is in front or an exception is
        // swallowed. The result is false in every non-match case.
        if (activityName == null) {
            progress.setCompleted(false);
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UsageStatsManager usageStatsManager = (UsageStatsManager) getContext().getSystemService("usagestats");
                if (usageStatsManager != null) {
                    long ts = System.currentTimeMillis();
                    // The window is the last 30 minutes: 60 * 1000 * 30 = 1,800,000 ms before now.
                    UsageEvents usageEvents = usageStatsManager.queryEvents(ts - (60 * 1000) * 30, ts);
                    if (usageEvents != null) {
                        UsageEvents.Event event = new UsageEvents.Event();
                        // Keeps only the latest MOVE_TO_FOREGROUND event in the window; a new
                        // Event is filled on each pass, so the kept reference is not overwritten
                        // by later events.
                        while (usageEvents.hasNextEvent()) {
                            UsageEvents.Event event1 = new UsageEvents.Event();
                            usageEvents.getNextEvent(event1);
                            if (event1.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                                event = event1;
                            }
                        }
                        String className = event.getClassName();
                        if (className == null) {
                            progress.setCompleted(false);
                            return false;
                        } else if (className.contains(activityName)) {
                            progress.setCompleted(true);
                            return true;
                        }
                    }
                }
            }else {
                ActivityManager am =  (ActivityManager)ActivityTracker.getApplicationContext().getSystemService("activity");
                // Looks at the top activity of at most 20 running tasks.
                List<ActivityManager.RunningTaskInfo> runningTasks  = am.getRunningTasks(20);
                for(int i = 0 ;i < runningTasks.size(); i++){
                    if(runningTasks.get(i).topActivity.getClassName().equals(activityName)){
                        progress.setCompleted(true);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True only when input, task info and status are non-null, activationTimes >= 0, the base
     * check passes, count has reached activationTimes and step has reached runApp; activity tasks
     * also need completed set. Example: a non-activity task with activationTimes 30, count 30 and
     * step at runApp gives true, while count 29 gives false.
     */
    protected boolean isValidPair(CpaInstallState input, CpaTaskProgress status) {
        boolean ret = false;
        if (input != null && input.getTaskInfo() != null && status != null) {
            long activationTimes = input.getTaskInfo().getActivationTimes();
            if (activationTimes >= 0){
                if (input.getTaskInfo().isActivity()) {
                    ret = super.isValidPair(input, status) &&
                            status.getCount() >= activationTimes && status.isCompleted() && step >= SignTaskStep.runApp.value;
                } else {
                    ret = super.isValidPair(input, status) &&
                            status.getCount() >= activationTimes && step >= SignTaskStep.runApp.value;
                }
            }
        }
        return ret;
    }

    /**
     * Same rule as isValidPair, but reads the task info from the status and requires complete()
     * instead of the base pair check, so it is false whenever complete() is false.
     */
    protected boolean checkEnd(CpaTaskProgress status) {
        boolean ret = false;
        if (status != null && status.getTaskInfo() != null) {
            long activationTimes = status.getTaskInfo().getActivationTimes();
            if (activationTimes >= 0){
                if (status.getTaskInfo().isActivity()) {
                    ret = status.getCount() >= activationTimes &&
                            status.isCompleted() && complete() && step >= SignTaskStep.runApp.value;
                } else {
                    ret = status.getCount() >= activationTimes && complete() && step >= SignTaskStep.runApp.value;
                }
            }
        }
        return ret;
    }

    @Override
    protected Object execute(Object input, Object status, Task task, StepListener listener) {
        return runAppTask((CpaInstallState) input, (CpaTaskProgress) status, task, listener);
    }

    protected CpaTaskProgress runAppTask(CpaInstallState input, CpaTaskProgress status, Task task,
                                         StepListener<CpaInstallState, CpaTaskProgress> listener) {
        // Missing input, task info or package name ends the step with null before any status is
        // created or reported.
        if (input == null ||input.getTaskInfo() == null){
            return null;
        }
        if (!shouldContinue(listener, task, input, status)) return status;
        CpaTaskInfo taskInfo = input.getTaskInfo();
        String packageName = taskInfo.getPackageName();

        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        // A fresh progress starts at count 0 and not completed; a restored one keeps its count, so
        // counting resumes from it.
        if (status == null) {
            status = new CpaTaskProgress();
        }
        // Task info is always reattached so checkEnd and monitorRunningTime can read the
        // activation time and activity settings from the progress.
        status.setTaskInfo(taskInfo);
        listener.onStatusChanged(task, input, status, getState(), StepStatus.of(String.format("正在检查%s的运行状态", taskInfo.getTaskName()),
                SignStepCode.CHECK_TARGET_APP_RUNNING_CONDITION), isSilent());
        if (!shouldContinue(listener, task, input, status)) return status;

        // Polls every 200 ms, with no time limit, until the tracked activity is active, the target
        // package is on top, or complete() turns false.
        while(!ActivityTracker.isTopActivityActive() && !AppUtils.isTopApp(packageName) && complete()){
            synchronized (this){
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!complete()){
            return status;
        }
        // When the tracked activity is in front, the target is launched and given about 5.2 s to
        // come on top. Each finished 200 ms wait adds 1, and the 26th makes count 26 > 25, which
        // ends the step with the status unchanged; interrupted waits are not counted.
        if (ActivityTracker.isTopActivityActive()) {
            listener.onStatusChanged(task, input, status, getState(),
                    StepStatus.of("已返回当前应用", SignStepCode.IS_IN_CURRENT), isSilent());
            if (!shouldContinue(listener, task, input, status)) return status;
            AppUtils.launchApp(packageName);
            int count = 0;
            while(!AppUtils.isTopApp(packageName) && complete()){
                synchronized (this){
                    try {
                        wait(200);
                        count++;
                        if (count > 25){
                            return status;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!complete()){
                return status;
            }

        }

        listener.onStatusChanged(task, input, status, getState(),
                StepStatus.of(String.format("%s已经打开", taskInfo.getTaskName()), SignStepCode.TARGET_APP_IS_RUNNING), isSilent());
        if (!shouldContinue(listener, task, input, status)) return status;
        listener.onStatusChanged(task, input, status, getState(), StepStatus.of("正在更新任务状态", SignStepCode.START_PUSH_APP_RUNNING_STEP), isSilent());
        // The step value returned by the reporter is kept here and later saved by onFlag; whether
        // the push worked is read separately from isPushSucceeded.
        step = CpaTaskStateReporter.updateStep(task, taskInfo, step, SignTaskStep.runApp);
        if (CpaTaskStateReporter.isPushSucceeded()) {
            listener.onStatusChanged(task, input, status, getState(), StepStatus.of("状态更新成功",
                    SignStepCode.PUSH_APP_RUNNING_STEP_SUCCESS), isSilent());
            if (!shouldContinue(listener, task, input, status)) return status;
            // Completion is reported only when counting finished without being stopped. An
            // activity task also needs the activity seen, either during counting or by
            // waitForActivity, which returns false if complete() turns false first.
            if (monitorRunningTime(packageName, status, input, task, listener)) {
                if (status.getTaskInfo().isActivity()) {
                    if (!isAcitivity) {
                        if (waitForActivity(status.getTaskInfo().getActivityName(), status)) {
                            listener.onStatusChanged(task, input, status, getState(), StepStatus.of("运行任务已完成",
                                    SignStepCode.APP_RUNNING_COMPLETE), isSilent());
                        }
                    }else {
                        listener.onStatusChanged(task, input, status, getState(), StepStatus.of("运行任务已完成",
                                SignStepCode.APP_RUNNING_COMPLETE), isSilent());
                    }
                }else {
                    listener.onStatusChanged(task, input, status, getState(), StepStatus.of("运行任务已完成",
                            SignStepCode.APP_RUNNING_COMPLETE), isSilent());
                }
            }

            if (!shouldContinue(listener, task, input, status)) return status;
        } else {
            // A failed push is reported as an error, yet the status is still returned, with no
            // counting done.
            listener.onStatusChanged(task, input, status, getState(), StepStatus.error("状态更新失败",
                    SignStepCode.PUSH_TASK_STATE_FAILURE), isSilent());
            if (!shouldContinue(listener, task, input, status)) return status;
        }
        return status;
    }

    /**
     * Each one-second wait that ends with the target package on top adds 1 to count and reports
     * progress as count out of activationTimes. Ticks spent elsewhere add nothing, so 60 needed
     * ticks take at least 60 s. Returns false when shouldContinue refuses, otherwise complete();
     * if count already meets activationTimes, only the final status is sent.
     */
    private boolean monitorRunningTime(String packageName, CpaTaskProgress cpaTaskProgress, CpaInstallState input, Task task,
                                       StepListener listener) {
        // While the tracked activity stays in front, isResume limits the status message to once
        // per stretch away from the target instead of every second; a counted tick rearms it.
        boolean isResume = true;
        long activationTimes = cpaTaskProgress.getTaskInfo().getActivationTimes();
        while(cpaTaskProgress.getCount() < activationTimes && complete()) {
            synchronized (this) {
                try {
                    wait(1000);
                    // For activity tasks the foreground check runs on every tick, so the activity
                    // can be seen while time is still being counted.
                    if (cpaTaskProgress.getTaskInfo().isActivity()) {
                        String activityName = cpaTaskProgress.getTaskInfo().getActivityName();
                        if (checkForegroundActivity(activityName, cpaTaskProgress)) {
                            cpaTaskProgress.setCompleted(true);
                            isAcitivity = true;
                        }
                    }
                    //在最上层
                    if (AppUtils.isTopApp(packageName)) {
                        cpaTaskProgress.setCount(cpaTaskProgress.getCount() + 1);
                        listener.onProgress(task, input, cpaTaskProgress, getState(),
                                cpaTaskProgress.getCount(), activationTimes, isSilent());
                        isResume = true;
                        listener.onStatusChanged(task, input, cpaTaskProgress, getState(),
                                StepStatus.of("继续任务", SignStepCode.COUNT_APP_RUNNING_TIME), isSilent());
                    } else {
                        if (ActivityTracker.isTopActivityActive()){
                            if (isResume) {
                                listener.onStatusChanged(task, input, cpaTaskProgress, getState(),
                                        StepStatus.of("继续任务", SignStepCode.COUNT_APP_RUNNING_TIME), isSilent());
                                isResume = false;
                            }
                        }


                    }
                    if (!shouldContinue(listener, task, input, cpaTaskProgress)){
                        return false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        listener.onStatusChanged(task, input, cpaTaskProgress, getState(),
                StepStatus.of("继续任务", SignStepCode.COUNT_APP_RUNNING_TIME), isSilent());
        return complete();
    }

    /**
     * Rechecks once per second, bounded only by complete(). Returns complete(), so true means the
     * activity was seen while the task was still running.
     */
    private boolean waitForActivity(String activityName, CpaTaskProgress cpaTaskProgress) {
        while (!checkForegroundActivity(activityName, cpaTaskProgress) && complete()) {
            synchronized (this) {
                try {
                    wait(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return complete();
    }


}
