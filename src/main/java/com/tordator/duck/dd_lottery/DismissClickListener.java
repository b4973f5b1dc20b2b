/*
 * Click handler for a dialog button that only dismisses the AlertDialog given at construction,
 * with no tracking event and no navigation.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(DdLotteryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    final DdLotteryActivity activity;
    final AlertDialog dialog;
}
