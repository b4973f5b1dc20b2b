/*
 * Click handler used by ScreenshotCPLTaskDetailsActivity: a click only dismisses the AlertDialog
 * given at construction.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{

    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;

    DismissDialogListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
