/*
 * Closes the dialog and then calls the owner's notifyTaskManage, in that order, taking the same
 * steps as DismissAndShowListener.
 */
package com.tordator.duck.task;

import android.app.AlertDialog;
import android.view.View;

class DismissAndRetryListener implements View.OnClickListener {
    final TaskItemFragment owner;
    final AlertDialog dialog;

    DismissAndRetryListener(TaskItemFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        owner.notifyTaskManage();
    }
}
