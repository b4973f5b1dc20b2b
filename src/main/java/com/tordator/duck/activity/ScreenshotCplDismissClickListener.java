/*
 * Click listener that dismisses the AlertDialog it was built with, for use on a
 * ScreenshotCPLTaskDetailsActivity dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotCplDismissClickListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;
    ScreenshotCplDismissClickListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
