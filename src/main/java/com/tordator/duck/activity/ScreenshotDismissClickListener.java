/*
 * Dialog button handler for the screenshot task details screen. Clicking it only dismisses the
 * AlertDialog passed in at construction.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotDismissClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final AlertDialog dialog;

    ScreenshotDismissClickListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
