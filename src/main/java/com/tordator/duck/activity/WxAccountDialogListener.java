/*
 * Confirmation-dialog button that dismisses the dialog first, then starts binding through the
 * activity's bindWx method.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class WxAccountDialogListener implements View.OnClickListener {
    final WxAccountActivity activity;
    final AlertDialog dialog;

    WxAccountDialogListener(WxAccountActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.bindWx();
    }
}
