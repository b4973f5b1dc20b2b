/*
 * Click handler whose only action is to dismiss the android.app.AlertDialog it was built with,
 * whichever view was clicked.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;
import android.view.View;

class DismissAlertListener implements View.OnClickListener{

    final SslLotteryEngageActivity activity;
    final AlertDialog dialog;

    DismissAlertListener(SslLotteryEngageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
