/*
 * Marks the apply stage of a sign-in task. execute posts an applying status and then a success
 * status, records SignTaskStep.apply in the "sign_key_step" pref value, and returns an
 * ApplyTaskState carrying the task info. This step itself makes no network request. initialEnd and
 * onFlag restore and save the marker and state in global prefs. checkEnd treats any saved state
 * that holds task info as done.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;

public class ApplyTaskAction extends AbstractTask<SignTaskState, ApplyTaskState> {

    // 步骤
    private int applyStep;

    @Override
    protected String describe() {
        return "SignTaskApplyAction";
    }

    @Override
    protected boolean checkEnd(ApplyTaskState state) {
        return isApplyStateValid(state);
    }

    @Override
    protected ApplyTaskState initialEnd(Task context, SignTaskState taskInfo) {
        // Reads the shared marker, which AppTaskAction may already have raised above apply.
        applyStep = getGlobalPrefs().getInt("sign_key_step", 0);
        return (ApplyTaskState) getGlobalPrefs().get(describe(), null);
    }

    @Override
    protected void onFlag(Task context,
                                 SignTaskState taskInfo,
                                 ApplyTaskState applyInfo, boolean force) {

        PrefsEditor editor = getGlobalPrefs().edit();

        editor.put(describe(), applyInfo);

        editor.putInt("sign_key_step",applyStep).commit();
    }

    @Override
    protected boolean isValidPair(SignTaskState taskInfo, ApplyTaskState applyInfo) {
        // Returns false for every input, so this check never accepts a saved pair.
        return false;
    }

    @Override
    protected ApplyTaskState execute(SignTaskState taskInfo, ApplyTaskState applyInfo, Task context, StepListener<SignTaskState, ApplyTaskState> runner) {
        if (taskInfo == null || taskInfo.getInfo() == null) {
            return null;
        }

        if (!shouldContinue(runner, context, taskInfo, applyInfo)) {
            return applyInfo;
        }

        SignTaskInfo signTaskInfo = taskInfo.getInfo();

        if (signTaskInfo == null) {
            return null;
        }

        if (applyInfo == null) {
            applyInfo = new ApplyTaskState();
        }
        applyInfo.setTaskInfo(signTaskInfo);
        runner.onStatusChanged(
            context,
            taskInfo,
            applyInfo,
            getPrefs(),
            StepStatus.info("任务申请中......", SignStepCode.APPLY_TASK),
            isActive()
        );

        if (!shouldContinue(runner, context, taskInfo, applyInfo)) {
            return applyInfo;
        }

        // Set only after the first status passes shouldContinue. A stop before this point leaves
        // the marker as restored.
        applyStep = SignTaskStep.apply.value;

        runner.onStatusChanged(
            context,
            taskInfo,
            applyInfo,
            getPrefs(),
            StepStatus.info("继续任务", SignStepCode.APPLY_TASK_SUCCESS),
            isActive()
        );

        if (!shouldContinue(runner, context, taskInfo, applyInfo)) {
            return applyInfo;
        }

        return applyInfo;
    }

    /**
     * Only requires attached task info, which execute sets for any non-null info.
     */
    protected boolean isApplyStateValid(ApplyTaskState applyInfo) {
        return applyInfo != null && applyInfo.getTaskInfo() != null;
    }
}
