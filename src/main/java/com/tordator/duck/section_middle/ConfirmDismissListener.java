/*
 * Click handler that dismisses the AlertDialog passed to its constructor, whichever view was
 * clicked.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final SudokuLotteryClickListener owner;
    final AlertDialog dialog;

    ConfirmDismissListener(SudokuLotteryClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
