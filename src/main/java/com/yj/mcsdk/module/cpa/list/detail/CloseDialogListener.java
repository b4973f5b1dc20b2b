/*
 * Cancel callback for the "next task" dialog: pressing "关闭" (close) finishes the detail activity
 * through the load-result listener's controller.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.CpaNoticeDialog;

class CloseDialogListener implements CpaNoticeDialog.CancelCallback {

    CloseDialogListener(AdLoadResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void onCancel() {
        owner.owner.activity.finish();
    }

    /**
     * The load-result listener whose controller's activity is finished.
     */
    final AdLoadResultListener owner;
}
