/*
 * Click handler that dismisses the given AlertDialog on the game task details screen; dismiss,
 * unlike cancel, does not fire the dialog's cancel listener.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotGameDismissListener implements View.OnClickListener {
    final ScreenshotGameTaskDetailsActivity activity;
    final AlertDialog dialog;
    ScreenshotGameDismissListener(ScreenshotGameTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
