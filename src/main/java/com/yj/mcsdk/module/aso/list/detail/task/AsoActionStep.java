/*
 * Numbered stages of an ASO task, from permission check to submission; the numbering skips 7.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.annotation.Keep;

@Keep
public enum AsoActionStep {
    @Keep PERMISSION_CHECK(1),
    @Keep TASK_APPLY(2),
    @Keep UNINSTALL_APP(3),
    @Keep STORE_CHECK(4),
    @Keep INSTALL_APP(5),
    @Keep RUN_APP(6),
    @Keep SUBMIT(8),;

    public int code;

    AsoActionStep(int code){
        this.code = code;
    }
}
