/*
 * Serializable progress of the run-app stage, saved to prefs by AppRunningTask. count advances
 * once per one-second check that finds the target app on top, and completed is set by the
 * foreground-activity check.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.Serializable;

public class CpaTaskProgress implements Serializable {
    private static final long serialVersionUID = 8002588040909828040L;

    private CpaTaskInfo taskInfo;
    //应用运行总时间
    private int count = 0;
    //激活是否完成
    private boolean completed = false;

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public boolean isCompleted() {
        return completed;
    }

    void setTaskInfo(CpaTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

}
