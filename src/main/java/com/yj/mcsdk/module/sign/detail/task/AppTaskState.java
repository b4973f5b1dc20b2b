/*
 * Serializable record of the sign-in task info and the number of foreground seconds counted so
 * far. AppTaskAction saves and restores it through global prefs.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.io.Serializable;

public class AppTaskState implements Serializable {
    private static final long serialVersionUID = 8002588040909828040L;

    private SignTaskInfo taskInfo;
    /**
     * AppTaskAction raises this by one for each second the target app is on top.
     */
    private int count = 0;

    void setTaskInfo(SignTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    void setCount(int count) {
        this.count = count;
    }

    public SignTaskInfo getTaskInfo() {
        return taskInfo;
    }


    public int getCount() {
        return count;
    }

}
