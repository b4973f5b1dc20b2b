/*
 * Button handler whose only effect is closing the AlertDialog it was built with.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener2 implements View.OnClickListener {
    final AlertDialog dialog;

    DismissDialogClickListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
