/*
 * Holds a message, button label and task, and on run() shows a NoticeDialog titled 温馨提示 (friendly
 * reminder) on the owner's activity. Confirming completes the task and cancelling cancels it. The
 * two dialog listeners reach the task through this object.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.task.Task;

class PromptDialogRunnable implements Runnable {
    final CpaTaskController owner;
    final String message;
    final String buttonText;
    final Task task;

    PromptDialogRunnable(CpaTaskController cpaTaskController, String message, String buttonText, Task task) {
        this.owner = cpaTaskController;
        this.message = message;
        this.buttonText = buttonText;
        this.task = task;
    }

    @Override
    public void run() {
        NoticeDialog dialog = NoticeDialog.builder(owner.activity);
        dialog.setTitleText("温馨提示");
        dialog.setDesc(message);
        dialog.setConfirm(buttonText, new DialogConfirmListener(this));
        dialog.setCancelListener(new DialogCancelListener(this));
        dialog.show();
    }
}
