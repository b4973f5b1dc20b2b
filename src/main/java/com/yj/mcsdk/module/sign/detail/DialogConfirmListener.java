/*
 * Confirm callback for the tip dialog that ShowTipDialogTask builds; pressing its button completes
 * the Task it holds.
 */
package com.yj.mcsdk.module.sign.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class DialogConfirmListener implements NoticeDialog.ConfirmCallback {
    final ShowTipDialogTask showTipTask;

    DialogConfirmListener(ShowTipDialogTask p) {
        this.showTipTask = p;
    }

    @Override
    public void onConfirm() {
        showTipTask.task.complete();
    }
}
