/*
 * Dialog button handler that first dismisses the dialog, then passes the stored content string to
 * the copyContent method of the activity's presenter.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotDialogCopyClickListener implements View.OnClickListener {

    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;
    final String content;

    ScreenshotDialogCopyClickListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog, String content) {
        this.activity = activity;
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.presenter.copyContent(content);
    }
}
