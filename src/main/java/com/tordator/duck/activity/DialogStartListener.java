package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog, then asks the presenter to start the task for the activity's current task id.
 */
class DialogStartListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;

    DialogStartListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.presenter.loadDetail(activity.getTaskIdExtra());
    }
}
