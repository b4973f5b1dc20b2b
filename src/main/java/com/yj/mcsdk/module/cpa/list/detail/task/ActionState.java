/*
 * ActionState is a serializable snapshot of one CPA task: the task info, a status code and a
 * downloaded byte count. Only classes in this package can change it, because its setters are
 * package-private.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.Serializable;

public class ActionState implements Serializable {

    private static final long serialVersionUID = 5438151697905646692L;
    private CpaTaskInfo taskInfo;
    /**
     * ERROR is the only constant, and its message is empty. The message field is public and not
     * final.
     */
    public enum StatusCode {
        ERROR("");

        public String message;
        StatusCode(String message) {

            this.message = message;
        }
    };

    private StatusCode status;
    /**
     * Starts at 0, so a state that has never been updated reports no bytes downloaded.
     */
    private long downloadedBytes = 0;

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public StatusCode getStatus() {
        return status;
    }


    void setStatus(StatusCode status) {
        this.status = status;
    }

    void setTaskInfo(CpaTaskInfo taskInfo) {


        this.taskInfo = taskInfo;
    }

    void setDownloadedBytes(long downloadedBytes) {

        this.downloadedBytes = downloadedBytes;
    }
}
