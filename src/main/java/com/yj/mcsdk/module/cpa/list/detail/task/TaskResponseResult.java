/*
 * Holds the server's reply to a task step request, bound by JsonBinder from the IsSuccess, Msg and
 * Code JSON fields. Callers count a step as accepted only when isSuccess() is true.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.annotation.JsonField;

import java.io.Serializable;

public class TaskResponseResult implements Serializable {

    private static final long serialVersionUID = 6073778433506899306L;
    @JsonField("IsSuccess")
    private boolean success;
    @JsonField("Msg")
    private String msg;
    @JsonField("Code")
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "TaskResponseResult{" +
                "isSuccess=" + success +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
