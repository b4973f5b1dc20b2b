/*
 * Click handler that closes the BaseDialog it was built with, so any button wired to it simply
 * dismisses that dialog when tapped.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.BaseDialog;

class DismissClickListener2 implements View.OnClickListener {
    final PrivacyDialogClickListener clickListener;
    final BaseDialog dialog;

    DismissClickListener2(PrivacyDialogClickListener clickListener, BaseDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
