/*
 * Click handler that only dismisses the given AlertDialog; unlike ScreenshotCPLDismissListener, it
 * leaves the ScreenshotCPLTaskDetailsActivity open.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;
    DialogDismissListener(ScreenshotCPLTaskDetailsActivity activity,AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
