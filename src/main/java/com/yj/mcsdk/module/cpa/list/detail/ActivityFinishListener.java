/*
 * Confirm callback for a NoticeDialog: pressing confirm calls finish() on the activity held by the
 * given CpaTaskController.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class ActivityFinishListener implements NoticeDialog.ConfirmCallback {

    ActivityFinishListener(CpaTaskController handler) {
        this.owner = handler;
    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }

    /**
     * The controller whose activity is finished on confirm.
     */
    final CpaTaskController owner;
}
