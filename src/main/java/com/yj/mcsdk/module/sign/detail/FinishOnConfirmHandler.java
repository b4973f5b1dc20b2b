/*
 * Dialog confirm callback that finishes the controller's activity, so pressing the dialog's button
 * closes the detail screen.
 */
package com.yj.mcsdk.module.sign.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class FinishOnConfirmHandler implements NoticeDialog.ConfirmCallback {
    final SignTaskController presenter;

    FinishOnConfirmHandler(SignTaskController p) {
        this.presenter = p;
    }

    @Override
    public void onConfirm() {
        presenter.activity.finish();
    }
}
