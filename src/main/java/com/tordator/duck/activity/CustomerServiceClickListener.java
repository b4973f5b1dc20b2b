/*
 * Button handler for an AlertDialog. It closes the dialog, then starts customer service through
 * CustomerServiceLauncher with the context stored at construction, which need not be the dialog's
 * own.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

final class CustomerServiceClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;

    CustomerServiceClickListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomerServiceLauncher.start(context);
    }
}
