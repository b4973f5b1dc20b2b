/*
 * Serializable record pairing a sign task's info with a Status, where only code in the same
 * package can set the fields. The timestamp starts at 0, and no method here reads or changes it.
 * Status has one constant, ERROR, with an empty label.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.module.sign.SignTaskInfo;

import java.io.Serializable;

public class SignTaskRecord implements Serializable {
    private static final long serialVersionUID = 5438151697905646692L;
    private SignTaskInfo taskInfo;
    private Status status;
    private long timestamp;
    
    public SignTaskRecord() {
        this.timestamp = 0L;
    }
    
    public SignTaskInfo getTaskInfo() {
        return this.taskInfo;
    }
    
    public Status getStatus() {
        return this.status;
    }
    
    void setTaskInfo(SignTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
    
    void setStatus(Status status) {
        this.status = status;
    }
    
    public enum Status
    {
        ERROR("");
        public String label;
        
        private Status(String label) {
            this.label = label;
        }
    }
}
