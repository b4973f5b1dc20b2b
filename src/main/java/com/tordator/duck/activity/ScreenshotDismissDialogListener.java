/*
 * Click handler for a ScreenshotCPLTaskDetailsActivity dialog; the click closes the AlertDialog
 * passed in at construction and does nothing more.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotDismissDialogListener implements View.OnClickListener{

    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;

    ScreenshotDismissDialogListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
