/*
 * Handler for the confirm slot of the dialog that StopAutoClickListener builds; clicking it only
 * dismisses that dialog, which makes it the back-out choice.
 */
package com.tordator.duck.sslLottery;

import android.view.View;

import com.ff.common.BaseDialog;

class DismissDialogListener implements View.OnClickListener {

    final StopAutoClickListener owner;

    final BaseDialog dialog;

    DismissDialogListener(StopAutoClickListener owner, BaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
