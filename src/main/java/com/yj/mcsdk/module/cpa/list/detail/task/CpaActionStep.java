/*
 * Numbers the six stages of a CPA task, from permission check to submit, as codes 1 through 6.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.annotation.Keep;

@Keep
public enum CpaActionStep {
    @Keep PERMISSION_CHECK(1),
    @Keep TASK_APPLY(2),
    @Keep UNINSTALL_APP(3),
    @Keep INSTALL_APP(4),
    @Keep RUN_APP(5),
    @Keep SUBMIT(6);

    public int code;

    CpaActionStep(int i) {
        this.code = i;
    }
}
