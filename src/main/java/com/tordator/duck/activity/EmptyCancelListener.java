/*
 * Cancel listener with an empty body, so cancelling the dialog it is attached to triggers no extra
 * action.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final ShowProgressTask task;

    EmptyCancelListener(ShowProgressTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
