/*
 * Confirm callback of an exit prompt: confirming finishes the controller's activity, the same
 * outcome as cancelling.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class AsoTaskExitConfirmListener implements NoticeDialog.ConfirmCallback {
    final AsoTaskController owner;

    AsoTaskExitConfirmListener(AsoTaskController o) {
        owner = o;
    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }
}
