/*
 * Dismisses the alert dialog it was built with when its button is clicked on the screenshot task
 * screen.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotTaskDismissListener3 implements View.OnClickListener {
    final ScreenshotTaskActivity activity;
    final AlertDialog dialog;

    ScreenshotTaskDismissListener3(ScreenshotTaskActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
