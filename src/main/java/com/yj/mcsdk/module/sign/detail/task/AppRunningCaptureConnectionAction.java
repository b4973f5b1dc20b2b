/*
 * Builds the SignTaskContext that later sign steps use, by pairing the task info from the incoming
 * AppTaskState with the StringListProvider given to the constructor. initialEnd and execute build
 * it the same way, and both return null when no state arrives. onFlag stores the context in the
 * global prefs under the describe() key. The gating checks need a non-null context and a running
 * task, and isValidPair also needs the task to be chained.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.prefs.PrefsEditor;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

/**
 * 把签到任务信息和ASO任务组合成后续步骤使用的上下文
 */
public class AppRunningCaptureConnectionAction extends AbstractTask<AppTaskState, SignTaskContext> {
    /**
     * Every context this action builds gets this same provider instance. It is not read from the
     * incoming state.
     */
    private StringListProvider asoListTask;

    public AppRunningCaptureConnectionAction(StringListProvider asoListTask) {
        this.asoListTask = asoListTask;
    }

    @Override
    protected String describe() {
        return "AppRunningCaptureConnectionAction";
    }


    /**
     * 保存数据
     *
     * @param taskContext 上下文数据
     */

    @Override
    protected void onFlag(Task task, AppTaskState taskContext, SignTaskContext signTaskContext, boolean isCompleted) {
        PrefsEditor prefsEditor = getGlobalPrefs().edit();
        // The key is the describe() string, so changing that string changes where the context is
        // stored.
        prefsEditor.put(describe(), signTaskContext);
        prefsEditor.commit();

    }

    /**
     * 根据上下文数据创建新的数据
     *
     * @param task        任务
     * @param taskContext 上下文数据
     * @return 返回新建的数据
     */
    @Override
    protected SignTaskContext initialEnd(Task task, AppTaskState taskContext) {
        // A missing state yields null rather than a context with no task info.
        if (taskContext == null) {
            return null;
        }
        SignTaskContext signTaskContext = new SignTaskContext();
        signTaskContext.setTaskInfo(taskContext.getTaskInfo());
        signTaskContext.setAsoTask(asoListTask);
        return signTaskContext;
    }

    /**
     * 每一步执行，参数为上下文的相关数据
     *
     * @param taskContext 上一步任务的数据
     * @param output      上次的结果，SignTaskContext
     * @param task        任务
     * @param listener    执行的监听器，StepListener.onStatusChanged()表示一个步骤的执行结果
     * @return 返回步骤的数据
     */
    @Override
    protected SignTaskContext execute(AppTaskState taskContext, SignTaskContext output, Task task, StepListener<AppTaskState, SignTaskContext> listener) {
        if (taskContext == null) {
            return null;
        }
        // The previous output is ignored, and a fresh context is built with the same two fields
        // that initialEnd sets.
        SignTaskContext signTaskContext = new SignTaskContext();
        signTaskContext.setTaskInfo(taskContext.getTaskInfo());
        signTaskContext.setAsoTask(asoListTask);

        return signTaskContext;
    }


    /**
     * 判断当前任务是否可以执行此Action
     *
     * @param taskContext 上一次的上下文数据
     * @param signTaskContext   上步执行的task结果，为空返回false
     */
    @Override
    protected boolean isValidPair(AppTaskState taskContext, SignTaskContext signTaskContext) {
        return signTaskContext != null && isRunning() && isChained();
    }

    /*
    判断上次数据是否可用。
     */
    @Override
    protected boolean checkEnd(SignTaskContext taskContext) {
        return taskContext != null && isRunning();
    }


}
