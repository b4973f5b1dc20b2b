/*
 * Serializable holder for the sign-in task info saved by ApplyTaskAction. A non-null value marks
 * the apply step as done.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.io.Serializable;

public class ApplyTaskState implements Serializable {
    private static final long serialVersionUID = -7663895659658715550L;

    private SignTaskInfo taskInfo;

    void setTaskInfo(SignTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public SignTaskInfo getTaskInfo() {
        return taskInfo;
    }
}
