/*
 * Click handler tied to a framework AlertDialog from the success activity; a click on the attached
 * view dismisses that dialog and does nothing else.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {

    final DiamondToGoldSuccessActivity activity;
    final AlertDialog dialog;

    DismissDialogListener2(DiamondToGoldSuccessActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
