/*
 * Click handler that dismisses the dialog and then finishes the ScreenshotCPLTaskDetailsActivity,
 * so the dialog closes before its activity goes away.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotCPLDismissListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;
    ScreenshotCPLDismissListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
