/*
 * Click listener that dismisses its dialog and then finishes the screenshot task details activity.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {
    final ScreenshotGameTaskDetailsActivity activity;
    final AlertDialog dialog;

    DismissAndFinishClickListener(ScreenshotGameTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so it is not left showing over an activity that is
        // being destroyed.
        dialog.dismiss();
        activity.finish();
    }
}
