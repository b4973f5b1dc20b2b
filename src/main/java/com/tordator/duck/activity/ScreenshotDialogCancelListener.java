/*
 * Click listener that only dismisses the AlertDialog it was built with; clicking changes nothing
 * else on the screenshot task screen.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotDialogCancelListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;
    final AlertDialog dialog;

    ScreenshotDialogCancelListener(ScreenshotTaskDetailsActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
