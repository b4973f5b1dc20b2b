/*
 * Click handler for CpaNoticeDialog's cancel button. It calls the callback first, when one was
 * supplied, and then always dismisses, so a null callback only closes the dialog.
 */
package com.yj.mcsdk.dialog;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class CpaCancelClickListener implements View.OnClickListener {

    final CpaNoticeDialog dialog;
    final CpaNoticeDialog.CancelCallback callback;

    CpaCancelClickListener(CpaNoticeDialog dialog, CpaNoticeDialog.CancelCallback callback) {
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
