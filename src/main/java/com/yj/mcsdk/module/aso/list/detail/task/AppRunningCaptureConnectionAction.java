/*
 * Wraps a StringListProvider and the input's task info into an AppRunningCaptureResult. initialEnd
 * and execute build the same fresh record, onFlag stores it in global prefs under describe(), and
 * isValidPair accepts a prior record only while complete() and isEdge() both hold. This action
 * makes no server call and keeps no step counter.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.StepListener;

/**
 * 连接任务状态同步
 * 
 * 
 */
public class AppRunningCaptureConnectionAction extends AbstractTask<RunningTaskState, AppRunningCaptureResult> {

    /** 当前运行状态. */
    private StringListProvider captureState;

    /**
     * 构造方法
     * 
     * @param state
     *            the state
     */
    public AppRunningCaptureConnectionAction(StringListProvider state) {
        // This one provider instance is placed into every record that initialEnd and execute
        // build.
        this.captureState = state;
    }

    @Override
    protected void onFlag(Task step, RunningTaskState input, AppRunningCaptureResult state, boolean complete) {
        // 获取Prefs
        PrefsEditor editor = getGlobalPrefs().edit();
        // 保存当前状态
        editor.putObject(describe(), state);
        // 提交编辑
        editor.commit();
    }

    @Override
    protected boolean isValidPair(RunningTaskState input, AppRunningCaptureResult preValue) {
        // Unlike the other actions, no step counter is checked here: a saved record is enough as
        // long as complete() and isEdge() are both true.
        return preValue != null && complete() && isEdge();
    }

    @Override
    protected AppRunningCaptureResult initialEnd(Task step, RunningTaskState input) {
        // With no input there is no task info to carry, so no record is built.
        if (input == null) {
            return null;
        }

        // 创建新值对象
        AppRunningCaptureResult record = new AppRunningCaptureResult();
        record.setTaskInfo(input.getTaskInfo());
        record.setRunState(captureState);
        return record;
    }

    @Override
    protected AppRunningCaptureResult execute(RunningTaskState input, AppRunningCaptureResult preValue, Task step,
            StepListener<RunningTaskState, AppRunningCaptureResult> progressListener) {
        if (input == null) {
            return null;
        }

        // 创建新值对象
        AppRunningCaptureResult record = new AppRunningCaptureResult();
        record.setTaskInfo(input.getTaskInfo());
        record.setRunState(captureState);
        return record;
    }

    @Override
    protected boolean checkEnd(AppRunningCaptureResult outValue) {
        // 检查状态
        return (outValue != null) && complete();
    }

    @Override
    protected String describe() {
        // Prefs key used by onFlag when saving the record.
        return "AppRunningCaptureConnectionAction";
    }
}
