/*
 * Closes the ScreenshotTaskDetailsActivity whenever the dialog it is attached to is dismissed,
 * whatever caused the dismissal.
 */
package com.tordator.duck.activity;

import android.content.DialogInterface;

class ScreenshotTaskDismissListener implements DialogInterface.OnDismissListener {
    final ScreenshotTaskDetailsActivity activity;

    ScreenshotTaskDismissListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
