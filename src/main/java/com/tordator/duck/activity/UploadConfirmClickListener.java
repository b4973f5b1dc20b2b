/*
 * Confirm handler for the upload dialog. It holds four string values captured when it is built. On
 * click it closes the dialog and submits those values through the activity's presenter.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class UploadConfirmClickListener implements View.OnClickListener {
    final UploadScreenshotActivity activity;
    final AlertDialog dialog;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;
    UploadConfirmClickListener(UploadScreenshotActivity activity, AlertDialog dialog, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.activity = activity;
        this.dialog = dialog;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // taskId and subTaskMainId are read from the activity when the click happens, while the
        // four values were fixed when this listener was created.
        activity.presenter.submitRequest(activity.taskId, activity.subTaskMainId, firstValue, secondValue, thirdValue, fourthValue);
    }
}
