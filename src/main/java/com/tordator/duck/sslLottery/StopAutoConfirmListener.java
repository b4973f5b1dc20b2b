/*
 * Handles the dialog's stop button: it asks the presenter to fetchStatus, then dismisses the
 * dialog that AutoStopClickListener passed in.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;

class StopAutoConfirmListener implements View.OnClickListener {

    final AutoStopClickListener outer;

    final BaseDialog dialog;

    StopAutoConfirmListener(AutoStopClickListener outer, BaseDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        outer.activity.presenter.fetchStatus();
        dialog.dismiss();
    }
}
