/*
 * Carries a CPA task through the submit steps; only taskInfo survives Java serialization, because
 * asoTask is transient and is null after the step is deserialized.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.Serializable;

/**
 * What the CPA submit steps get: the task and the provider of its screenshot paths.
 */
public class TaskBoostStep implements Serializable {
    private CpaTaskInfo taskInfo;
    private transient StringListProvider asoTask; // the screen; rebuilt from the step, never saved

    public CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(CpaTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public StringListProvider getAsoTask() {
        return asoTask;
    }

    /**
     * Same object as getAsoTask; both read the one transient field.
     */
    public StringListProvider getListProvider() {
        return getAsoTask();
    }

    public void setAsoTask(StringListProvider asoTask) {
        this.asoTask = asoTask;
    }
}
