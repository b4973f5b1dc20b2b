/*
 * Cancel callback for the completion notice: closing it finishes the detail activity through the
 * load-result listener's controller.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class TaskDoneCancelListener implements NoticeDialog.CancelCallback {

    TaskDoneCancelListener(AdLoadResultListener listener) {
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
