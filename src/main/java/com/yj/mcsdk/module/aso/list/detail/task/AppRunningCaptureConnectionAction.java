package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.Step;
import com.yj.mcsdk.task.StepListener;

/**
 * 连接任务状态同步
 * 
 * 
 */
public class AppRunningCaptureConnectionAction extends AbstractTask<RunningTaskState, AsoTaskRecord> {

    /** 当前运行状态. */
    private RunState captureState;

    /**
     * 构造方法
     * 
     * @param state
     *            the state
     */
    public AppRunningCaptureConnectionAction(RunState state) {
        this.captureState = state;
    }

    @Override
    protected void saveState(Step step, RunningTaskState input, AsoTaskRecord state, boolean complete) {
        // 获取Prefs
        PrefsEditor editor = getGlobalPrefs().edit();
        // 保存当前状态
        editor.putObject(getName(), state);
        // 提交编辑
        editor.commit();
    }

    @Override
    protected boolean canSkip(RunningTaskState input, AsoTaskRecord preValue) {
        // Skippable only when there is a prior record and the task is complete and on an edge.
        return preValue != null && complete() && isEdge();
    }

    @Override
    protected AsoTaskRecord loadState(Step step, RunningTaskState input) {
        if (input == null) {
            return null;
        }

        // 创建新值对象
        AsoTaskRecord record = new AsoTaskRecord();
        record.setTaskInfo(input.getTaskInfo());
        record.setRunState(captureState);
        return record;
    }

    @Override
    protected AsoTaskRecord execute(RunningTaskState input, AsoTaskRecord preValue, Step step,
            StepListener<RunningTaskState, AsoTaskRecord> progressListener) {
        if (input == null) {
            return null;
        }

        // 创建新值对象
        AsoTaskRecord record = new AsoTaskRecord();
        record.setTaskInfo(input.getTaskInfo());
        record.setRunState(captureState);
        return record;
    }

    @Override
    protected boolean isFinished(AsoTaskRecord outValue) {
        // 检查状态
        return (outValue != null) && complete();
    }

    @Override
    protected String getName() {
        return "AppRunningCaptureConnectionAction";
    }
}
