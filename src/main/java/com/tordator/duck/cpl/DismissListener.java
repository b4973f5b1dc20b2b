/*
 * Click listener that only dismisses the given dialog, leaving the feedback activity open.
 */
package com.tordator.duck.cpl;

import android.app.AlertDialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final CplFeedbackActivity activity;

    DismissListener(CplFeedbackActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
