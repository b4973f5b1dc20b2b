package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog, then starts the task through the download button, as the guide's start button
 * does.
 */
class DialogStartListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;

    DialogStartListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.downloadButton.performClick();
    }
}
