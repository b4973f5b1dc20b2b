/*
 * Dismisses the BaseDialog it was built with when clicked, leaving the WX account screen as it is.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.BaseDialog;

class WxAccountDismissListener implements View.OnClickListener {
    final WxAccountActivity activity;
    final BaseDialog dialog;

    WxAccountDismissListener(WxAccountActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
