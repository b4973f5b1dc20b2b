/*
 * Runs the step that keeps a target app in the foreground for a set time and then reports the
 * sign-in. It launches the target app or waits for it, counts one unit for each second the app is
 * on top until the count reaches "TaskTimes" from the current sign-in config, and then reports
 * completion through ApiClient. initialEnd restores the saved AppTaskState and the appStep marker
 * from global prefs, and onFlag writes both back. checkEnd and isValidPair use the restored count
 * and appStep to decide whether the step is already done. The appStep field is also written by
 * SignTaskFinishListener once the report succeeds.
 */
package com.yj.mcsdk.module.sign.detail.task;

import android.text.TextUtils;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTaskAction extends AbstractTask<StepData, AppTaskState> {


    /**
     * Progress marker stored under the "sign_key_step" global pref, the same key ApplyTaskAction
     * uses. execute raises it to SignTaskStep.runApp once the target app is seen in front, and
     * SignTaskFinishListener raises it to complete. It is package-private so that listener can
     * write it.
     */
    int appStep;

    @Override
    protected String describe() {
        return "AppTaskAction";
    }

    /**
     * The step counts as ended only when isSignTaskFinished holds, and that check also requires
     * isRunning to be true.
     */
    @Override
    protected boolean checkEnd(AppTaskState state) {
        return isSignTaskFinished(state);
    }

    /**
     * Launches pkg and polls every 200 ms until pkg is the top app. The counter rises after each
     * finished wait and the method gives up at 26 waits (about 5.2 s). An interrupted wait is
     * logged and not counted. It returns isRunning when the loop exits, so a stop request also
     * yields false.
     */
    private boolean waitForAppLaunch(String pkg) {
        AppUtils.launchApp(pkg);
        int timeout = 0; // 超时计数器
        while (!AppUtils.isTopApp(pkg) && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                    timeout++;
                    if (timeout <= 25) continue;
                    return false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }

    @Override
    protected AppTaskState initialEnd(Task context, StepData taskInfo) {
        // Because both sign steps share this key, the restored value may have been written by
        // either step.
        appStep = getGlobalPrefs().getInt("sign_key_step", 0);
        // Returns null when nothing has been saved under "AppTaskAction". The cast assumes the
        // stored object is an AppTaskState.
        return (AppTaskState) getGlobalPrefs().get(describe(), null);
    }

    @Override
    protected void onFlag(Task context, StepData taskInfo, AppTaskState taskState, boolean force) {

        // Both values go through one editor, and only the commit at the end persists them
        // together.
        PrefsEditor editor = getGlobalPrefs().edit();

        editor.put(describe(), taskState);

        editor.putInt("sign_key_step", appStep).commit();

    }

    /**
     * A pair is valid when the base check passes, the state's count has reached "TaskTimes" and
     * appStep is at least runApp. For example, TaskTimes 60 with a count of 45 gives false. If the
     * config fails to parse, totalTime stays 0 and any count passes that part of the test.
     */
    @Override
    protected boolean isValidPair(StepData taskInfo, AppTaskState taskState) {

        if (taskInfo == null || taskInfo.getInfo() == null) {
            return false;
        }

        int totalTime = 0;
        try {
            JSONObject object = new JSONObject(taskInfo.getInfo().getCurrentSignInConfig());
            totalTime = object.getInt("TaskTimes");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return taskInfo != null
                && taskInfo.getInfo() != null
                && taskState != null
                && totalTime >= 0
                && super.isValidPair(taskInfo, taskState)
                && (long) taskState.getCount() >= (long) totalTime
                && appStep >= SignTaskStep.runApp.value;

    }

    /**
     * Returns null when the task info or package name is missing, and otherwise the state,
     * possibly new. It returns early whenever shouldContinue says to stop. Order: post the check
     * status, wait for the host or target app to be on top, relaunch the target if the host is in
     * front, set runApp, count seconds, then report.
     */
    @Override
    protected AppTaskState execute(StepData taskInfo, AppTaskState taskState, Task context, StepListener<StepData, AppTaskState> runner) {

        if (taskInfo == null || taskInfo.getInfo() == null) {
            return null;
        }
        if (!shouldContinue(runner, context, taskInfo, taskState)) {
            return taskState;
        }

        SignTaskInfo signInTask = taskInfo.getInfo();
        String packageName = signInTask.getSignInApkPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        // A new state starts at count 0, while a restored one keeps its count, so timing resumes
        // where it stopped.
        if (taskState == null) {
            taskState = new AppTaskState();
        }
        taskState.setTaskInfo(signInTask);

        // 检查运行条件
        runner.onStatusChanged(
                context,
                taskInfo,
                taskState,
                getPrefs(),
                StepStatus.info(String.format("正在检查%s的运行状态", signInTask.getTaskName()), SignStepCode.CHECK_TARGET_APP_RUNNING_CONDITION),
                isActive()
        );
        if (!shouldContinue(runner, context, taskInfo, taskState)) {
            return taskState;
        }

        // Blocks with no time limit until the host's tracked activity or the target app is on top,
        // or until the task stops.
        waitUntilAppRunning(packageName);

        if (!isRunning()) {
            return taskState;
        }

        // If the user is back in the host app, the target is launched again. A launch that does
        // not come to the front within about 5 s ends this run with the state unchanged.
        if (ActivityTracker.isTopActivityActive()) {
            runner.onStatusChanged(
                    context,
                    taskInfo,
                    taskState,
                    getPrefs(),
                    StepStatus.info("已返回当前应用", SignStepCode.IS_IN_CURRENT),
                    isActive()
            );
            if (!shouldContinue(runner, context, taskInfo, taskState)) {
                return taskState;
            }

            if (!waitForAppLaunch(packageName)) {
                return taskState;
            }
        }

        runner.onStatusChanged(
                context,
                taskInfo,
                taskState,
                getPrefs(),
                StepStatus.info(String.format("%s已经打开", signInTask.getTaskName()), SignStepCode.TARGET_APP_IS_RUNNING),
                isActive());
        if (!shouldContinue(runner, context, taskInfo, taskState)) {
            return taskState;
        }
        // Set only after the target has been seen in front. Both isValidPair and
        // isSignTaskFinished require at least this value.
        this.appStep = SignTaskStep.runApp.value;

        if (!shouldContinue(runner, context, taskInfo, taskState)) {
            return taskState;
        }

        // A report is sent only when counting reached the total while the task was still running.
        // Its outcome is handled by SignTaskFinishListener, not by this method's return value.
        if (countRunningTime(packageName, taskState, taskInfo, context, runner)) {
            // 上报任务完成
            reportAppResult(signInTask.getId(), taskInfo, taskState, context, runner);
        }
        if (!shouldContinue(runner, context, taskInfo, taskState)) {
            return taskState;
        }

        return taskState;
    }

    /**
     * 上报任务结果
     */

    private void reportAppResult(Integer appId, StepData taskInfo, AppTaskState taskState, Task context, StepListener<StepData, AppTaskState> runner) {
        // The task id and a listener that captures this action and the step pair are handed to
        // signInTask.
        ApiClient.getInstance()
                .signInTask(appId, new SignTaskFinishListener(this, runner, context, taskInfo, taskState));
    }


    /**
     * 等待目标应用运行
     */
    private void waitUntilAppRunning(final String packageName) {
        // Checks every 200 ms. The loop exits as soon as either app is on top or isRunning turns
        // false.
        while (!ActivityTracker.isTopActivityActive()
                &&
                !AppUtils.isTopApp(packageName) && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 统计目标应用运行时间
     */
    private boolean countRunningTime(final String packageName,
                                     AppTaskState taskState,
                                     StepData taskInfo,
                                     Task context,
                                     StepListener<StepData, AppTaskState> runner) {


        // Counts one unit per 1 s wait in which the target is on top, until the count reaches
        // "TaskTimes". A parse failure leaves the target at 0, so nothing is counted. Seconds
        // spent elsewhere are not counted, so TaskTimes 30 with 10 s spent in the host app takes
        // about 40 s of wall time.
        int totalTime = 0;
        try {
            JSONObject object = new JSONObject(taskInfo.getInfo().getCurrentSignInConfig());
            totalTime = object.getInt("TaskTimes");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Makes the host-app status post only once for each stretch in which the host is in front.
        // It is re-armed each time a second is counted.
        boolean appRunningBroken = true;
        while (taskState.getCount() < totalTime && isRunning()) {
            boolean appRunning;
            synchronized (this) {
                try {
                    wait(1000);
                    appRunning = AppUtils.isTopApp(packageName);
                    if (appRunning) {
                        // The count lives in the shared state, so once onFlag persists it, a later
                        // run resumes from this value.
                        taskState.setCount(taskState.getCount() + 1); // 运行时间加一
                        runner.onProgress(context, taskInfo, taskState, getPrefs(), taskState.getCount(), totalTime, isActive());
                        runner.onStatusChanged(
                                context,
                                taskInfo,
                                taskState,
                                getPrefs(),
                                StepStatus.info("继续任务", SignStepCode.COUNT_APP_RUNNING_TIME),
                                isActive()
                        );
                        appRunningBroken = true;
                    } else if (ActivityTracker.isTopActivityActive() && appRunningBroken) {
                        appRunningBroken = false;
                        runner.onStatusChanged(
                                context,
                                taskInfo,
                                taskState,
                                getPrefs(),
                                StepStatus.info(String.format("继续任务"), SignStepCode.COUNT_APP_RUNNING_TIME),
                                isActive()
                        );

                    }

                    // A stop request during counting returns false, so no report is sent.
                    if (!shouldContinue(runner, context, taskInfo, taskState)) {
                        return false;
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // True when the count reached the total while the task was still running. False when the
        // loop ended because the task stopped.
        return isRunning();
    }

    /**
     * Reads "TaskTimes" from the config kept inside the state, not from StepData, so it works on a
     * state restored by initialEnd. It needs count to be at least the target, appStep to be at
     * least runApp, and the task to still be running. A parse failure leaves the target at 0.
     */
    protected boolean isSignTaskFinished(AppTaskState taskState) {

        if (taskState == null || taskState.getTaskInfo() == null) {
            return false;
        }

        int totalTime = 0;
        try {
            JSONObject object = new JSONObject(taskState.getTaskInfo().getCurrentSignInConfig());
            totalTime = object.getInt("TaskTimes");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return taskState != null
                && taskState.getTaskInfo() != null
                && (long) totalTime >= 0
                && (long) taskState.getCount() >= (long) totalTime
                && isRunning()
                && appStep >= SignTaskStep.runApp.value;

    }

}
