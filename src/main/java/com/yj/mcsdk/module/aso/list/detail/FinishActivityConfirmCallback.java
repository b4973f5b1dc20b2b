/*
 * Confirm handler for a notice dialog that closes the activity the page reaches through its owner.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class FinishActivityConfirmCallback implements NoticeDialog.ConfirmCallback {
    final AsoAdLoadListener page;

    FinishActivityConfirmCallback(AsoAdLoadListener page) {
        this.page = page;
    }

    @Override
    public void onConfirm() {
        // The activity is reached through page.owner, so owner must be set before the dialog can
        // be confirmed.
        this.page.owner.activity.finish();
    }
}
