/*
 * Click handler for AsoNoticeDialog's confirm button. It runs the callback if one is set and then
 * always dismisses the dialog, so passing null simply closes it.
 */
package com.yj.mcsdk.dialog;

import android.view.View;

/**
 * 点击监听
 */
class ConfirmClickListener implements View.OnClickListener {

    final AsoNoticeDialog dialog;
    final AsoNoticeDialog.ConfirmCallback callback;

    ConfirmClickListener(AsoNoticeDialog dialog, AsoNoticeDialog.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
