/*
 * Serializable state for the permission stage, holding only the task info. PermissionCheckAction
 * stores it in prefs, and a non-null value is one condition of that stage's end check.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.Serializable;

public class PermissionState implements Serializable {
    /**
     * aso任务数据
     */
    private AsoTaskInfo taskInfo;

    private static final long serialVersionUID = 7011001610957950226L;

    public AsoTaskInfo getTaskInfo() {
        return taskInfo;
    }

    void setTaskInfo(AsoTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
