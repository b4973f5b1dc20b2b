/*
 * Serializable wrapper around one CpaTaskInfo; the setter is package-private, so only classes in
 * this package can assign it.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.Serializable;

public class CpaTaskInfoHolder implements Serializable {
    private static final long serialVersionUID = 7011001610957950226L;
    private CpaTaskInfo taskInfo;

    public CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    void setTaskInfo(CpaTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

}
