/*
 * Cancel callback for a NoticeDialog: when the dialog is cancelled, it calls finish() on the
 * activity held by the given CpaTaskController.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class ActivityFinishCancelListener implements NoticeDialog.CancelCallback {

    ActivityFinishCancelListener(CpaTaskController handler) {
        this.owner = handler;
    }

    @Override
    public void onCancel() {
        owner.activity.finish();
    }

    /**
     * The controller whose activity field is finished; it is set once in the constructor.
     */
    final CpaTaskController owner;
}
