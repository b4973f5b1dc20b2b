/*
 * Closes an AlertDialog and then opens customer service through CustomerServiceLauncher, using the
 * stored context.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

public final class CustomerServiceDialogListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;

    public CustomerServiceDialogListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog is already closed when customer service launches;
        // the context is kept apart from the dialog for that launch.
        dialog.dismiss();
        CustomerServiceLauncher.start(context);
    }
}
