/*
 * Cancel callback of an exit prompt: dismissing it finishes the controller's activity.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class AsoTaskExitCancelListener implements NoticeDialog.CancelCallback {
    final AsoTaskController owner;

    AsoTaskExitCancelListener(AsoTaskController o) {
        owner = o;
    }

    @Override
    public void onCancel() {
        owner.activity.finish();
    }
}
