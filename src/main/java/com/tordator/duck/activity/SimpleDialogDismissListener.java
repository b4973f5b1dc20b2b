/*
 * Generic click handler that dismisses the AlertDialog passed to it and does nothing else; it
 * keeps no activity reference.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

final class SimpleDialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    SimpleDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
