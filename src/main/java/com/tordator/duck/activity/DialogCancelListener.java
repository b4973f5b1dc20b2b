/*
 * Click listener that cancels the given AlertDialog; cancel() also triggers any cancel listener
 * set on that dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final FeedbackActivity activity;
    final AlertDialog dialog;

    DialogCancelListener(FeedbackActivity feedbackActivity, AlertDialog dialog) {
        this.activity = feedbackActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
