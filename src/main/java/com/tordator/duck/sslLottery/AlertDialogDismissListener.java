/*
 * Click listener that dismisses the AlertDialog it was built with whenever the view it is attached
 * to is tapped.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;
import android.view.View;

class AlertDialogDismissListener implements View.OnClickListener{
    final SslLotteryEngageActivity activity;
    final AlertDialog dialog;

    AlertDialogDismissListener(SslLotteryEngageActivity activity, AlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
