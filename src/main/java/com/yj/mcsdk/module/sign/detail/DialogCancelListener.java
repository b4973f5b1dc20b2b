/*
 * Cancel callback for the tip dialog that ShowTipDialogTask builds; dismissing that dialog cancels
 * the task's Task.
 */
package com.yj.mcsdk.module.sign.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class DialogCancelListener implements NoticeDialog.CancelCallback {
    final ShowTipDialogTask showTipTask;

    DialogCancelListener(ShowTipDialogTask p) {
        this.showTipTask = p;
    }

    @Override
    public void onCancel() {
        showTipTask.task.cancel();
    }
}
