/*
 * Serializable pair of task info and task name. The getters are public, but the setters are
 * package-private, so only classes in this package can fill it.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.Serializable;

public class TaskData implements Serializable {
    /**
     * aso任务数据
     */
    private AsoTaskInfo taskInfo;

    private String taskName;

    private static final long serialVersionUID = 5222056304495686118L;

    public AsoTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public String getTaskName() {
        return taskName;
    }

    void setTaskInfo(AsoTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
