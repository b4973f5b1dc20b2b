/*
 * Click handler that only dismisses the AlertDialog it was given; showFinishDialog puts it on the
 * close icon of the style 0 dialog.
 */
package com.tordator.duck.activity_finish_dialog;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
