/*
 * Dialog cancel callback that finishes the controller's activity, so dismissing the dialog also
 * leaves the detail screen.
 */
package com.yj.mcsdk.module.sign.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class FinishOnCancelHandler implements NoticeDialog.CancelCallback {
    final SignTaskController presenter;

    FinishOnCancelHandler(SignTaskController p) {
        this.presenter = p;
    }

    @Override
    public void onCancel() {
        presenter.activity.finish();
    }
}
