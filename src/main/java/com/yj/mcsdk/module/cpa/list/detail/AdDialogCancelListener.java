/*
 * Cancel callback for the ad dialog built in AdLoadResultListener: it reaches through that
 * listener to its controller and finishes the controller's activity.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.CpaNoticeDialog;

class AdDialogCancelListener implements CpaNoticeDialog.CancelCallback {

    AdDialogCancelListener(AdLoadResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void onCancel() {
        owner.owner.activity.finish();
    }

    final AdLoadResultListener owner;
}
