/*
 * Cancel handler for the ASO notice dialog; cancelling finishes the activity reached through the
 * page's owner field.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.AsoNoticeDialog;

class FinishOnCancelDialogListener implements AsoNoticeDialog.CancelCallback {
    final AsoAdLoadListener page;

    FinishOnCancelDialogListener(AsoAdLoadListener page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        this.page.owner.activity.finish();
    }
}
