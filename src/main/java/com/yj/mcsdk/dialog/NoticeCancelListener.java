/*
 * Forwards a cancel of NoticeDialog, such as a back-key press or an outside touch, to its
 * CancelCallback. The callback is called directly, so it must be non-null.
 */
package com.yj.mcsdk.dialog;

import android.content.DialogInterface;

/**
 * 取消监听
 */
class NoticeCancelListener implements DialogInterface.OnCancelListener {

    final NoticeDialog dialog;
    final NoticeDialog.CancelCallback callback;

    NoticeCancelListener(NoticeDialog dialog, NoticeDialog.CancelCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onCancel();
    }
}
