/*
 * Serializable state for the run-app stage: the task info and the number of seconds the target app
 * was seen in front. AppTaskAction stores it in prefs so counting resumes after a restart. The
 * setters are package-private, so only classes in this package change it.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.Serializable;

public class RunningTaskState implements Serializable {
    /**
     * aso任务数据
     */
    private AsoTaskInfo taskInfo;
    /**
     * 运行时间累计
     */
    private int count = 0;

    private static final long serialVersionUID = 8002588040909828040L;

    public AsoTaskInfo getTaskInfo() {
        return taskInfo;
    }

    void setTaskInfo(AsoTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }
}
