/*
 * Blocks the task thread until the tracked top activity is active again, then reports a
 * DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE info status and returns null. It returns the incoming
 * output unchanged when the context, its ASO task or its task info is missing. It returns false if
 * the task stops during the wait. A step value is read from the global prefs in initialEnd and
 * written back in onFlag.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;

import java.util.ArrayList;

/**
 * 等待APP回到前台后，直接完成任务
 */


public class DirectCompleteAction extends AbstractTask<SignTaskContext, Boolean> {
    private int step;

    /**
     * Polls every 200 ms inside the monitor. wait releases the lock, so a notify on this instance
     * can end a pause early. An interrupt is only printed and the loop carries on. The result
     * tells the caller whether the task is still running after the loop exits.
     */
    private boolean waitUntilForeground() {
        while (!ActivityTracker.isTopActivityActive() && isRunning()) {
            synchronized (this) {
                try {
                    this.wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }


    @Override
    protected Boolean execute(SignTaskContext taskContext, Boolean output, Task task, StepListener<SignTaskContext, Boolean> listener) {
        // All three parts must be present before the wait starts.
        if (taskContext == null || taskContext.getAsoTask() == null || taskContext.getTaskInfo() == null) {
            return output;
        }
        taskContext.getTaskInfo();
        taskContext.getAsoTask();
        new ArrayList<>();
        // 等待APP回到前台
        if(!waitUntilForeground()) return false;

        listener.onStatusChanged(task, taskContext, false, getChain(), StepStatus.info("直接完成任务", SignStepCode.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE), isChained());
        return null;
    }

    @Override
    protected Boolean initialEnd(Task task, SignTaskContext taskContext) {
        // When no step has been saved yet, the value of runApp is used.
        step = getGlobalPrefs().getInt("sign_key_step", SignTaskStep.runApp.value);
        return super.initialEnd(task, taskContext);
    }

    @Override
    protected void onFlag(Task task, SignTaskContext taskContext, Boolean output, boolean isCompleted) {
        super.onFlag(task, taskContext, output, isCompleted);
        getGlobalPrefs().edit().putInt("sign_key_step", step);
    }

    @Override
    protected boolean isValidPair(SignTaskContext taskContext, Boolean output) {
        return false;
    }

}
