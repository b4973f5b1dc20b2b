/*
 * Closes the dialog, then calls the activity's bindWx; dismissing first means the dialog is gone
 * before that call starts.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.BaseDialog;

class WxAccountUnbindListener implements View.OnClickListener {
    final WxAccountActivity activity;
    final BaseDialog dialog;

    WxAccountUnbindListener(WxAccountActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.bindWx();
    }
}
