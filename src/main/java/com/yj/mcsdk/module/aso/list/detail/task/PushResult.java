/*
 * Holds a code, a success flag and a message mapped from the JSON keys Code, IsSuccess and Msg
 * through JsonField, with read-only getters; toString labels itself TaskResponseResult.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.annotation.JsonField;

import java.io.Serializable;

public class PushResult implements Serializable {
    private static final long serialVersionUID = 6073778433506899306L;
    @JsonField("Code")
    private String code;
    @JsonField("IsSuccess")
    private boolean isSuccess;
    @JsonField("Msg")
    private String msg;

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return "TaskResponseResult{isSuccess=" + this.isSuccess + ", msg='" + this.msg + '\'' + ", code='" + this.code + '\'' + '}';
    }
}
