/*
 * Click listener for a dialog button that dismisses the dialog and then finishes the given
 * feedback activity.
 */
package com.tordator.duck.cpl;

import android.app.AlertDialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final AlertDialog dialog;
    final CplFeedbackActivity activity;

    DismissAndFinishListener(CplFeedbackActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
