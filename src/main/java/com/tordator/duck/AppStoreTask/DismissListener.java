/*
 * Closes the given alert dialog on click; the activity stays open and its reference is kept
 * alongside the dialog.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
  final AppStoreTaskActivity activity;
  final AlertDialog          dialog;

  DismissListener(AppStoreTaskActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
