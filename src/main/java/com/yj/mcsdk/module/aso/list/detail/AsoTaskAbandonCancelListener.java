/*
 * Cancel callback of the abandon prompt: dismissing the prompt cancels the Task held by the
 * AsoTaskAbandonDialog that created it.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class AsoTaskAbandonCancelListener implements NoticeDialog.CancelCallback {
    final AsoTaskAbandonDialog owner;

    AsoTaskAbandonCancelListener(AsoTaskAbandonDialog o) {
        owner = o;
    }

    @Override
    public void onCancel() {
        owner.task.cancel();
    }
}
