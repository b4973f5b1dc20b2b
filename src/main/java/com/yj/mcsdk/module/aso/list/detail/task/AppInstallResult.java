package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.Serializable;

/**
 * 应用安装结果
 * 
 */
public class AppInstallResult implements Serializable {

    /** The serial version UID */
    private static final long serialVersionUID = 6051892949904746726L;

    /** 操作的任务信息. */
    private AsoTaskInfo taskInfo;

    /** 是否已安装. */
    private boolean installed = false;

    /** 消息. */
    private String message;

    /**
     * @return taskInfo
     */
    public AsoTaskInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * @return installed
     */
    public boolean isInstalled() {
        return installed;
    }

    /**
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message
     *            message
     */
    void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param taskInfo
     *            taskInfo
     */
    void setTaskInfo(AsoTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * @param installed
     *            installed
     */
    void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
