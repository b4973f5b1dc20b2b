/*
 * Cancel handler for the plain notice dialog; it closes the page owner's activity, just as the ASO
 * dialog's cancel handler does.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class FinishOnCancelListener implements NoticeDialog.CancelCallback {
    final AsoAdLoadListener page;

    FinishOnCancelListener(AsoAdLoadListener page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        this.page.owner.activity.finish();
    }
}
