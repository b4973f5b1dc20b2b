package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import java.io.Serializable;

/**
 * 应用安装任务状态
 * 
 */
public class AppInstallTaskState implements Serializable {

    /** The serial version UID */
    private static final long serialVersionUID = 5438151697905646692L;
    /** 当前操作的任务. */
    private AsoTaskInfo taskInfo;
    /** 操作的错误码. */
    private AppInstallErrorCode errorCode;
    /** 安装之后的时间. */
    private long installTime = 0;

    /**
     * @return taskInfo
     */
    public AsoTaskInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * @return installTime
     */
    public long getInstallTime() {
        return installTime;
    }

    /**
     * @return errorCode
     */
    public AppInstallErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode
     *            errorCode
     */
    void setErrorCode(AppInstallErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @param taskInfo
     *            taskInfo
     */
    void setTaskInfo(AsoTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * @param installTime
     *            installTime
     */
    void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    /**
     * 应用安装错误码
     * @see Enum
     *          
     */
    public static enum AppInstallErrorCode {
        /** 错误. */
        ERROR("");
        /** The message. */
        public String message;

        /**
         * Instantiates a new app install error code.
         * 
         * @param message
         *            the message
         */
        private AppInstallErrorCode(String message) {
            this.message = message;
        }
    }
}
