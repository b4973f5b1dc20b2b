/*
 * Serializable hand-off from the apply step to the install step, holding only the task info, which
 * is set from within this package.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.Serializable;

public class CpaApplyState implements Serializable {

    private static final long serialVersionUID = -7663895659658715550L;
    private CpaTaskInfo taskInfo;

    public CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    void setTaskInfo(CpaTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
