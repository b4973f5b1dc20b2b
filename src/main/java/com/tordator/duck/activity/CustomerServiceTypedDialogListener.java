/*
 * Uses the same flow as the untyped variant: it dismisses the dialog, then opens customer service
 * through the overload that takes an extra int argument.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

public final class CustomerServiceTypedDialogListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;

    public CustomerServiceTypedDialogListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The constant 1 is passed on every click, so callers of this listener cannot vary it.
        CustomerServiceLauncher.start(context, 1);
    }
}
