/*
 * Click listener that only dismisses the alert dialog it was given; onClick does not touch the
 * stored activity.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class TransferOutDismissListener2 implements View.OnClickListener {
    final TransferOutToWXActivity activity;
    final AlertDialog dialog;

    TransferOutDismissListener2(TransferOutToWXActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
