/*
 * Confirm callback for the prompt dialog: pressing confirm completes the task held by the
 * PromptDialogRunnable.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class DialogConfirmListener implements NoticeDialog.ConfirmCallback {
    final PromptDialogRunnable owner;

    DialogConfirmListener(PromptDialogRunnable promptDialogRunnable) {
        this.owner = promptDialogRunnable;
    }

    @Override
    public void onConfirm() {
        this.owner.task.complete();
    }
}
