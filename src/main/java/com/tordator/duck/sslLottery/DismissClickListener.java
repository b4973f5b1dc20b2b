/*
 * Click handler that dismisses the BaseDialog it was constructed with, alongside an
 * AutoStopClickListener owner.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;

class DismissClickListener implements View.OnClickListener {

    final AutoStopClickListener owner;
    final BaseDialog dialog;

    DismissClickListener(AutoStopClickListener owner, BaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
