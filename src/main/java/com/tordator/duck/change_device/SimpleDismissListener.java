/*
 * Click handler that dismisses the given dialog and does nothing else; it holds no activity
 * reference.
 */
package com.tordator.duck.change_device;

import android.app.AlertDialog;
import android.view.View;

final class SimpleDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    SimpleDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
