/*
 * Cancel button of the authorization notice built by ConvenientWithdrawActivity; it only dismisses
 * the dialog, so no WeChat authorization starts.
 */
package com.tordator.duck.convenient_withdraw;

import android.view.View;

import com.ff.common.SimpleDialog;

class CancelAuthClickListener implements View.OnClickListener {
    final ConvenientWithdrawActivity activity;
    final SimpleDialog dialog;

    CancelAuthClickListener(ConvenientWithdrawActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
