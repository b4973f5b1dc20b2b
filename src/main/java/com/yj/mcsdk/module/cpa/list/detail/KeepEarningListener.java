/*
 * Confirm callback for the completion notice: pressing "继续赚钱" (keep earning) finishes the detail
 * activity through the load-result listener's controller.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class KeepEarningListener implements NoticeDialog.ConfirmCallback {

    KeepEarningListener(AdLoadResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        owner.owner.activity.finish();
    }

    /**
     * The load-result listener whose controller's activity is finished.
     */
    final AdLoadResultListener owner;
}
