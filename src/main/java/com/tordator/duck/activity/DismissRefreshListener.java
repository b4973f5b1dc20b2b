/*
 * Button click listener that dismisses the SimpleDialog and then starts WeChat authorization
 * through TransferOutToWXActivity.startWxAuth.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.SimpleDialog;

class DismissRefreshListener implements View.OnClickListener{
    final TransferOutToWXActivity activity;
    final SimpleDialog dialog;

    DismissRefreshListener(TransferOutToWXActivity transferOutToWXActivity, SimpleDialog simpleDialog) {
        this.activity = transferOutToWXActivity;
        this.dialog = simpleDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so the dialog is closed before the auth flow begins.
        dialog.dismiss();
        activity.startWxAuth();
    }
}
