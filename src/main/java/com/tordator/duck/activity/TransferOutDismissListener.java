/*
 * Click handler that dismisses the SimpleDialog it was built with; the TransferOutToWXActivity it
 * holds is left running.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.SimpleDialog;

class TransferOutDismissListener implements View.OnClickListener {
    final TransferOutToWXActivity activity;
    final SimpleDialog dialog;
    TransferOutDismissListener(TransferOutToWXActivity activity, SimpleDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
