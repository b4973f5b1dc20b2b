/*
 * Confirm button of the authorization notice: it dismisses the dialog first and then calls the
 * activity's startWxAuth, so WeChat login opens with the notice already closed.
 */
package com.tordator.duck.convenient_withdraw;

import android.view.View;

import com.ff.common.SimpleDialog;

class ConfirmAuthClickListener implements View.OnClickListener {
    final ConvenientWithdrawActivity activity;
    final SimpleDialog dialog;

    ConfirmAuthClickListener(ConvenientWithdrawActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startWxAuth();
    }
}
