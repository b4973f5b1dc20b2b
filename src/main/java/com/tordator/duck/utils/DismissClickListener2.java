/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.tordator.duck.utils;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
