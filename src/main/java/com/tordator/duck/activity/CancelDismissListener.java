/*
 * Cancel listener that dismisses the held SimpleDialog and then finishes the task details
 * activity.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

import com.ff.common.SimpleDialog;

class CancelDismissListener implements DialogInterface.OnCancelListener{
    final ScreenshotTaskDetailsActivity activity;
    final SimpleDialog dialog;

    CancelDismissListener(ScreenshotTaskDetailsActivity screenshotTaskDetailsActivity, SimpleDialog simpleDialog) {
        this.activity = screenshotTaskDetailsActivity;
        this.dialog = simpleDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismisses the stored dialog field, not the callback's parameter, and does so before
        // finish() so the dialog closes while the activity is still alive.
        this.dialog.dismiss();
        activity.finish();
    }
}
