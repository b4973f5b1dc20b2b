/*
 * Cancel button of a WX account dialog; a click dismisses the alert dialog and changes nothing
 * else.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class WxAccountCancelListener implements View.OnClickListener {
    final WxAccountActivity activity;
    final AlertDialog dialog;

    WxAccountCancelListener(WxAccountActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
