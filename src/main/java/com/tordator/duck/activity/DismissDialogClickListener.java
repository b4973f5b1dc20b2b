/*
 * Click listener that only dismisses the AlertDialog given to its constructor, so each instance
 * serves exactly one dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
