package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.Serializable;

/**
 * 任务申请结果
 * 
 */
public class AsoApplyResult implements Serializable {

    /** The serial version UID */
    private static final long serialVersionUID = -7663895659658715550L;

    /** The task info. */
    private AsoTaskInfo taskInfo;

    /**
     * @return taskInfo
     */
    public AsoTaskInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * @param taskInfo
     *            taskInfo
     */
    void setTaskInfo(AsoTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
