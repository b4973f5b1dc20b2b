/*
 * Runnable that shows a notice dialog with a fixed title and the given message and button text;
 * confirming completes the held Task and cancelling cancels it, through DialogConfirmListener and
 * DialogCancelListener.
 */
package com.yj.mcsdk.module.sign.detail;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.task.Task;

class ShowTipDialogTask implements Runnable {
    final SignTaskController presenter;
    final String message;
    final String buttonText;
    /**
     * The Task that the dialog's outcome resolves.
     */
    final Task task;

    ShowTipDialogTask(final SignTaskController p,
            String message, String btnTxt, Task task) {
        this.presenter = p;
        this.message = message;
        this.buttonText = btnTxt;
        this.task = task;
    }

    @Override
    public void run() {
        NoticeDialog dialog = NoticeDialog.builder(presenter.activity);
        dialog.setTitleText("温馨提示");
        dialog.setDesc(message);
        dialog.setConfirm(buttonText, new DialogConfirmListener(ShowTipDialogTask.this));
        dialog.setCancelListener(new DialogCancelListener(ShowTipDialogTask.this));
        dialog.show();
    }
}
