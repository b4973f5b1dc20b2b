/*
 * Click handler for a dialog button that closes the dialog and then opens customer service with
 * the given context, calling the launcher without a type argument.
 */
package com.tordator.duck.change_device;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

final class ContactServiceListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;

    ContactServiceListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomerServiceLauncher.start(context);
    }
}
