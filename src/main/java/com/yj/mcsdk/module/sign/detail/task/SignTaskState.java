/*
 * Serializable carrier for a SignTaskInfo that PermissionCheckAction stores in the global prefs.
 * Its setter is package-private, so only classes in this package can fill it.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.io.Serializable;

/**
 * 签到任务的状态，用于在步骤之间传递任务信息
 */
public class SignTaskState implements Serializable {
    private static final long serialVersionUID = 7011001610957950226L;
    private SignTaskInfo info;



    public SignTaskInfo getInfo() {
        return info;
    }

    void setInfo(SignTaskInfo info) {
        this.info = info;
    }
}
