/*
 * Click handler that dismisses the given dialog and then calls CustomerServiceLauncher.start with
 * the stored context and the value 1.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ff.common.customer_service.CustomerServiceLauncher;

final class ContactServiceClickListener implements View.OnClickListener {

   final AlertDialog dialog;
   final Context context;


   ContactServiceClickListener(AlertDialog dialog, Context context) {
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public void onClick(View v) {
      dialog.dismiss();
      CustomerServiceLauncher.start(context, 1);
   }
}
