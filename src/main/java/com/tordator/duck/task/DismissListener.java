/*
 * Runs the owner's notifyTaskManage on every dismissal, whether by button, back press or touching
 * outside.
 */
package com.tordator.duck.task;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final TaskItemFragment owner;

    DismissListener(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.notifyTaskManage();
    }
}
