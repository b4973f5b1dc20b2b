/*
 * Closes the AlertDialog supplied at construction when clicked; the
 * ScreenshotCPLTaskDetailsActivity passed alongside it is stored but not called.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ScreenshotDismissListener implements View.OnClickListener{

    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;

    ScreenshotDismissListener(ScreenshotCPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
