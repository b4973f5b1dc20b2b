/*
 * Click listener that closes the given BaseDialog and does nothing else, so the task stays as it
 * was.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.BaseDialog;

class TaskDialogDismissClickListener implements View.OnClickListener {
    final AbandonTaskClickListener holder;
    final BaseDialog dialog;
    TaskDialogDismissClickListener(AbandonTaskClickListener holder, BaseDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
