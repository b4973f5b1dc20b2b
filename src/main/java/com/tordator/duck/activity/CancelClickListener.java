/*
 * Click listener that cancels its dialog; unlike dismiss, cancel also notifies any
 * OnCancelListener set on the dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MyAccountActivity activity;
    final AlertDialog dialog;

    CancelClickListener(MyAccountActivity activity,AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
