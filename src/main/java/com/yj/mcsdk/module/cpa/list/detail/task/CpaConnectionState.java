/*
 * Serializable holder for a CPA task's info and a StringListProvider. The provider field is
 * transient, so Java serialization keeps only the task info, and a deserialized copy has a null
 * provider.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.Serializable;

public class CpaConnectionState extends TaskBoostStep implements Serializable {
    private static final long serialVersionUID = 7289201481022532337L;
    private CpaTaskInfo taskInfo;
    private transient StringListProvider asoTask;

    public StringListProvider getAsoTask() {
        return asoTask;
    }

    public CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setAsoTask(StringListProvider asoTask) {
        this.asoTask = asoTask;
    }

    public void setTaskInfo(CpaTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
