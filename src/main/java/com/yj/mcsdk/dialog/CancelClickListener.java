/*
 * Click handler for AsoNoticeDialog's cancel button. It runs the callback when one was given and
 * then always dismisses, so a null callback just closes the dialog.
 */
package com.yj.mcsdk.dialog;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class CancelClickListener implements View.OnClickListener {

    final AsoNoticeDialog dialog;
    final AsoNoticeDialog.CancelCallback callback;

    CancelClickListener(AsoNoticeDialog dialog, AsoNoticeDialog.CancelCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
