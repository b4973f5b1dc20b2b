/*
 * Runs the apply stage of a CPA task: it turns a CpaTaskInfoHolder into a CpaApplyState and
 * reports the apply stage through CpaTaskStateReporter. The step reached is kept in currentStep
 * and saved under the "cpa_key_step" preference, which CpaAppInstallAction also reads. The state
 * itself is cached under describe(). initialEnd restores both before execute runs, and onFlag
 * writes them back. A failed report ends execute early after a failed status is sent to the
 * listener.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;

public class CpaTaskApplyAction extends AbstractTask<CpaTaskInfoHolder, CpaApplyState> {

    /**
     * Stage value reached so far, as returned by reportStep and compared against SignTaskStep
     * values.
     */
    private int currentStep;

    protected void onFlag(Task to, CpaTaskInfoHolder argState, CpaApplyState state, boolean fromCache) {
        PrefsEditor ed = getPreferences().edit();
        ed.putObject(describe(), state);
        ed.putInt("cpa_key_step", currentStep).commit();
    }

    protected CpaApplyState initialEnd(Task to, CpaTaskInfoHolder argState) {
        currentStep = getPreferences().getInt("cpa_key_step", 0);
        CpaApplyState result = (CpaApplyState) getPreferences().getObject(describe(), null);
        return result;
    }

    protected boolean isValidPair(CpaTaskInfoHolder argState, CpaApplyState state) {
        if (argState == null || argState.getTaskInfo() == null) {
            return false;
        }
        // A cached pair is valid only when currentStep is strictly past apply, while checkEnd
        // accepts exactly apply. For example, a saved step equal to apply passes checkEnd but
        // fails here.
        return  super.isValidPair(argState, state) && currentStep > SignTaskStep.apply.value;
    }

    protected CpaApplyState execute(CpaTaskInfoHolder in, CpaApplyState result, Task task, StepListener<CpaTaskInfoHolder, CpaApplyState> l) {
        if (in == null || in.getTaskInfo() == null) {
            return null;
        }
        if (!shouldContinue(l, task, in, result)) {
            return result;
        }

        CpaTaskInfo task2 = in.getTaskInfo();
        if (task2 == null) {
            return null;
        }

        // A cached state is reused when present, with its task info replaced by the input's.
        if (result == null) {
            result = new CpaApplyState();
        }
        result.setTaskInfo(task2);
        l.onStatusChanged(task, in, result, getActionIndex(), StepStatus.of("任务申请中......", SignStepCode.APPLY_TASK), isSucceeded());

        if (!shouldContinue(l, task, in, result)) {
            return result;
        }

        //上报状态信息
        currentStep = CpaTaskStateReporter.reportStep(task, task2, currentStep, SignTaskStep.apply);
        // No request is sent when the stored or server-side step is already at or past apply, and
        // that case also reads as a success.
        if (CpaTaskStateReporter.isPushSucceeded()) {
            l.onStatusChanged(task, in, result, getActionIndex(), StepStatus.of("继续任务", SignStepCode.APPLY_TASK_SUCCESS), isSucceeded());
        } else {
            // The result is still returned on failure, though reportStep may have reset
            // currentStep to the display stage.
            l.onStatusChanged(task, in, result, getActionIndex(), StepStatus.failed("申请任务失败", SignStepCode.PUSH_TASK_STATE_FAILURE), isSucceeded());
            if (!shouldContinue(l, task, in, result)) {
                return result;
            }
            return result;
        }

        if (!shouldContinue(l, task, in, result)) {
            return result;
        }


        return result;
    }

    @Override
    public void onFinish(Task to, CpaTaskInfoHolder in, CpaApplyState result, TaskState s) {
        super.onFinish(to, in, result, s);
        // Cancels pending requests under the shared cancel tag once this step finishes.
        UploadSupport.cancel(ApiUrls.getCancelTag());
    }

    @Override
    protected boolean checkEnd(CpaApplyState stateRef) {
        return stateRef != null &&
                stateRef.getTaskInfo() != null &&
                currentStep >= SignTaskStep.apply.value;
    }

    @Override
    protected String describe() {
        return "CpaTaskApplyAction";
    }
}
