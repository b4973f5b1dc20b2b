/*
 * Confirm handler for a BaseDialog. It asks the activity's presenter, reached through the
 * AbandonTaskClickListener holder, to load the task bundle again with the flag set to true, then
 * closes the dialog.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.BaseDialog;

class ScreenshotTaskConfirmClickListener implements View.OnClickListener {
    final AbandonTaskClickListener holder;
    final BaseDialog dialog;
    ScreenshotTaskConfirmClickListener(AbandonTaskClickListener holder, BaseDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.activity.presenter.loadBundle(holder.activity.getTaskIdExtra(),true);
        dialog.dismiss();
    }
}
