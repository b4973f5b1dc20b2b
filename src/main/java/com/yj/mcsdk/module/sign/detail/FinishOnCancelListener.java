/*
 * Dialog cancel callback that finishes the activity held by the controller; it acts the same as
 * FinishOnCancelHandler.
 */
package com.yj.mcsdk.module.sign.detail;

import com.yj.mcsdk.dialog.NoticeDialog;

class FinishOnCancelListener implements NoticeDialog.CancelCallback {
    final SignTaskController presenter;

    FinishOnCancelListener(SignTaskController p) {
        this.presenter = p;
    }

    @Override
    public void onCancel() {
        presenter.activity.finish();
    }
}
