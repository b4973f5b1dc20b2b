/*
 * Cancel callback for the prompt dialog: dismissing it cancels the task held by the
 * PromptDialogRunnable.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class DialogCancelListener implements NoticeDialog.CancelCallback {
    final PromptDialogRunnable owner;

    DialogCancelListener(PromptDialogRunnable promptDialogRunnable) {
        this.owner = promptDialogRunnable;
    }

    @Override
    public void onCancel() {
        this.owner.task.cancel();
    }
}
