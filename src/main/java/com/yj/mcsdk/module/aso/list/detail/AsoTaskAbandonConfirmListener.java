/*
 * Confirm callback of the abandon prompt: pressing the confirm button completes the Task held by
 * the AsoTaskAbandonDialog that created it.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class AsoTaskAbandonConfirmListener implements NoticeDialog.ConfirmCallback {
    final AsoTaskAbandonDialog owner;

    AsoTaskAbandonConfirmListener(AsoTaskAbandonDialog o) {
        owner = o;
    }

    @Override
    public void onConfirm() {
        owner.task.complete();
    }
}
