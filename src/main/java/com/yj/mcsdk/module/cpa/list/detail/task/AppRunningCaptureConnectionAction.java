/*
 * Builds a TaskBoostStep from the incoming CpaTaskProgress by copying its task info and attaching
 * the StringListProvider given to the constructor. initialEnd and execute build this step the same
 * way, and both return null when the input is null. onFlag stores the step in preferences under
 * the describe() key. checkEnd accepts any non-null step while the action is running. isValidPair
 * also requires isSucceeded().
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

public class AppRunningCaptureConnectionAction extends AbstractTask<CpaTaskProgress, TaskBoostStep> {

    /**
     * Set once by the constructor and attached to each step this action builds.
     */
    private StringListProvider asoAction;

    public AppRunningCaptureConnectionAction(StringListProvider asoAction) {
        this.asoAction = asoAction;
    }

    protected void onFlag(Task to, CpaTaskProgress s, TaskBoostStep boostStep, boolean fromCache) {
        PrefsEditor editor = getPreferences().edit();
        // describe() doubles as the preference key, so changing its text makes a previously stored
        // step unreachable.
        editor.putObject(describe(), boostStep);
        editor.commit();
    }

    @Override
    protected boolean isValidPair(CpaTaskProgress taskApplyState, TaskBoostStep boostStep) {
        return boostStep != null && isRunning() && isSucceeded();
    }

    @Override
    protected TaskBoostStep initialEnd(Task to, CpaTaskProgress argState) {
        if (argState == null) {
            return null;
        }
        TaskBoostStep boostStep = new TaskBoostStep();
        boostStep.setTaskInfo(argState.getTaskInfo());
        boostStep.setAsoTask(asoAction);
        return boostStep;
    }

    protected TaskBoostStep execute(CpaTaskProgress in, TaskBoostStep result, Task task, StepListener<CpaTaskProgress, TaskBoostStep> l) {
        if (in == null) {
            return null;
        }

        TaskBoostStep boostStep = new TaskBoostStep();
        boostStep.setTaskInfo(in.getTaskInfo());
        boostStep.setAsoTask(asoAction);
        return boostStep;
    }

    @Override
    protected boolean checkEnd(TaskBoostStep taskBoostStep) {
        return taskBoostStep != null && isRunning();
    }

    @Override
    protected String describe() {
        return "AppRunningCaptureConnectionAction";
    }
}
