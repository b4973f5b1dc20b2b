/*
 * Forwards every dismissal of a NoticeDialog to its DismissCallback: button clicks, outside touch,
 * back key or a direct dismiss(). NoticeDialog installs it only with a non-null callback.
 */
package com.yj.mcsdk.dialog;

import android.content.DialogInterface;

/**
 * 弹窗关闭监听
 */
class NoticeDismissListener implements DialogInterface.OnDismissListener {

    final NoticeDialog dialog;
    final NoticeDialog.DismissCallback callback;

    NoticeDismissListener(NoticeDialog dialog, NoticeDialog.DismissCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onDismiss();
    }
}
