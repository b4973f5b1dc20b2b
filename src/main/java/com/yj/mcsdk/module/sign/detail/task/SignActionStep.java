/*
 * Fixed public codes for the stages of a sign task, numbered 1 to 6 in stage order from permission
 * check to submit.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.annotation.Keep;

@Keep
public enum SignActionStep {
    @Keep
    PERMISSION_CHECK(1),
    @Keep
    TASK_APPLY(2),
    @Keep
    UNINSTALL_APP(3),
    @Keep
    INSTALL_APP(4),
    @Keep
    RUN_APP(5),
    @Keep
    SUBMIT(6);

    public int code;

    SignActionStep(int code) {
        this.code = code;
    }
}
