/*
 * Builds a CpaConnectionState that holds the apply state's task info and the StringListProvider
 * given at construction. initialEnd and execute both build a fresh one from the input and return
 * null for null input. onFlag saves the state to global prefs under describe(). checkEnd accepts
 * any non-null state while complete() is true, and isValidPair also requires isSilent().
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

public class CaptureConnectionTask extends AbstractTask {
    private StringListProvider asoTask;

    public CaptureConnectionTask(StringListProvider asoTask) {
        this.asoTask = asoTask;
    }

    @Override
    protected String describe() {
        // The int is appended as text, so the key is "AppRunningCaptureConnectionAction1".
        return "AppRunningCaptureConnectionAction" + 1;
    }

    protected void commitState(Task task, CpaApplyState input, CpaConnectionState cpaConnectionState, boolean requeued) {
        PrefsEditor editor = getGlobalPrefs().edit();
        editor.put(describe(), cpaConnectionState);
        editor.commit();
    }

    @Override
    protected Object initialEnd(Task task, Object status) {
        // Nothing saved by onFlag is read back here; the starting state is always rebuilt from the
        // input.
        return createState(task, (CpaApplyState)status);
    }

    protected CpaConnectionState createState(Task task, CpaApplyState input) {
        if (input == null){
            return null;
        }
        CpaConnectionState cpaConnectionState = new CpaConnectionState();
        CpaTaskInfo cpaTaskInfo = input.getTaskInfo();
        cpaConnectionState.setTaskInfo(cpaTaskInfo);
        cpaConnectionState.setAsoTask(asoTask);
        return cpaConnectionState;
    }

    protected boolean isReadyToConnect(CpaApplyState input, CpaConnectionState output){
        // The input is not consulted.
        return output != null && complete() && isSilent();
    }

    @Override
    protected boolean checkEnd(Object status) {
        return isStateValid((CpaConnectionState)status);
    }

    @Override
    protected Object execute(Object input, Object connectionInfo, Task task, StepListener listener) {
        return createStateFromFlow((CpaApplyState)input, (CpaConnectionState) connectionInfo, task, listener);
    }

    /**
     * The connection state passed in is ignored and replaced by a new one, identical to what
     * createState builds.
     */
    protected CpaConnectionState createStateFromFlow(CpaApplyState input, CpaConnectionState connectionInfo, Task task, StepListener<CpaApplyState, CpaConnectionState> listener) {
        if (input == null){
            return null;
        }
        CpaConnectionState cpaConnectionState = new CpaConnectionState();
        CpaTaskInfo cpaTaskInfo = input.getTaskInfo();
        cpaConnectionState.setTaskInfo(cpaTaskInfo);
        cpaConnectionState.setAsoTask(asoTask);
        return cpaConnectionState;
    }

    @Override
    protected void onFlag(Task task, Object input, Object connectionInfo, boolean requeued) {
        commitState(task, (CpaApplyState)input, (CpaConnectionState)connectionInfo, requeued);
    }

    protected boolean isStateValid(CpaConnectionState status){
        return status != null && complete();
    }

    @Override
    protected boolean isValidPair(Object input, Object connectionInfo) {
        return isReadyToConnect((CpaApplyState)input, (CpaConnectionState)connectionInfo);
    }
}
