/*
 * Works like the plain contact listener, but after dismissing the dialog it opens customer service
 * and passes the extra argument 1 to the launcher.
 */
package com.tordator.duck.change_device;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

final class ContactServiceWithTypeListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Context context;

    ContactServiceWithTypeListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomerServiceLauncher.start(context, 1);
    }
}
