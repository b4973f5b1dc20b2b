/*
 * Cancel button of a My Account dialog; a click cancels the dialog, which also fires any cancel
 * listener set on it.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class MyAccountCancelListener implements View.OnClickListener {
    final MyAccountActivity activity;
    final AlertDialog dialog;

    MyAccountCancelListener(MyAccountActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
