/*
 * Serializable carrier for a sign task's info and a StringListProvider. The provider field is
 * transient, so a deserialized instance returns null from getAsoTask until setAsoTask is called
 * again.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.io.Serializable;

public class SignTaskContext implements Serializable {

    private static final long serialVersionUID = 7289201481022532337L;
    private SignTaskInfo taskInfo;

    private transient StringListProvider asoTask;

    public StringListProvider getAsoTask() {
        return asoTask;
    }

    public SignTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(SignTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setAsoTask(StringListProvider asoTask) {
        this.asoTask = asoTask;
    }

}
