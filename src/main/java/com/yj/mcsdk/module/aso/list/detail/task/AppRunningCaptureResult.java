/*
 * Holds an AsoTaskInfo together with a StringListProvider run state; only the task info survives
 * Java serialization, because the run state field is transient and comes back null after
 * deserialization.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.Serializable;

public class AppRunningCaptureResult implements Serializable {
    private static final long serialVersionUID = 7289201481022532337L;
    private AsoTaskInfo taskInfo;
    private transient StringListProvider runState;

    public AsoTaskInfo getTaskInfo() {
        return this.taskInfo;
    }

    public StringListProvider getRunState() {
        return this.runState;
    }

    public void setRunState(StringListProvider runState) {
        this.runState = runState;
    }

    public void setTaskInfo(AsoTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
