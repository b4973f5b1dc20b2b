/*
 * Click handler that dismisses the dialog and then finishes the ScreenshotTaskDetailsActivity, so
 * the dialog closes before its activity goes away.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotTaskDismissListener2 implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final AlertDialog dialog;
    ScreenshotTaskDismissListener2(ScreenshotTaskDetailsActivity activity,AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
