/*
 * Click handler for NoticeDialog's confirm button. It calls the callback if one is set and then
 * always dismisses the dialog, so a null callback just closes it.
 */
package com.yj.mcsdk.dialog;

import android.view.View;

/**
 * 点击监听
 */
class NoticeConfirmClickListener implements View.OnClickListener {

    final NoticeDialog dialog;
    final NoticeDialog.ConfirmCallback callback;

    NoticeConfirmClickListener(NoticeDialog dialog, NoticeDialog.ConfirmCallback callback) {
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
