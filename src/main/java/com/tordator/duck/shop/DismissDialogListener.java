/*
 * Button listener that dismisses the dialog it was built with.
 */
package com.tordator.duck.shop;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{
    final CommodityDetailActivity activity;
    final AlertDialog dialog;
    DismissDialogListener(CommodityDetailActivity activity,AlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
