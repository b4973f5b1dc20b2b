/*
 * Serializable result of the install step, cached in preferences by CpaAppInstallAction. It
 * carries the task info plus a key and a detail string, and all three setters are package-private.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.Serializable;

public class CpaInstallState implements Serializable {

    private static final long serialVersionUID = 6051892949904746726L;
    private String key;
    private CpaTaskInfo taskInfo;
    private String detail;

    public String getKey() {
        return key;
    }

    void setKey(String key) {
        this.key = key;
    }

    public CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public String getDetail() {
        return detail;
    }

    void setDetail(String detail) {
        this.detail = detail;
    }

    void setTaskInfo(CpaTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

}
